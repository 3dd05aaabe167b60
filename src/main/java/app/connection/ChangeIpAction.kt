package app.connection

import app.main.MainScreenContent

/**
 * delayMillis is kept as given, unchecked.
 */
internal class ChangeIpAction(
    val server: Server,
    val protocol: Protocol,
    val delayMillis: Long,
) : MainScreenContent() {
    override fun actionName(): String {
        return "change_ip"
    }
}
