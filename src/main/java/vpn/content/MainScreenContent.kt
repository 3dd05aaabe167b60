package vpn.content

/** Base of the server-pool choices (FilteredPoolTrigger: by server); it names no member. */
abstract class MainScreenContent
