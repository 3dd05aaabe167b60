/*
 * Main-screen content carrying a server and protocol, reported under the action name
 * "change_server".
 */
package app.connection

import app.main.MainScreenContent

/**
 * Like ChangeIpAction without a delay.
 */
internal class ChangeServerAction(
    val server: Server,
    val protocol: Protocol,
) : MainScreenContent() {
    override fun actionName(): String {
        return "change_server"
    }
}
