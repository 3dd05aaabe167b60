package app.main

/**
 * Base of the actions the home screen hands to the VPN interactor (connect, disconnect, cancel,
 * change server, change IP); actionName() names each one in the logs.
 */
abstract class MainScreenContent {
    abstract fun actionName(): String
}
