/*
 * Main-screen connect request; startProtocol keeps the protocol first passed in, while protocol
 * may be reassigned inside the module.
 */
package app.connection

import app.main.MainScreenContent

internal class ConnectAction(
    val isAutoStart: Boolean = false,
    val server: Server,
    protocol: Protocol,
    val externalConfig: ExternalConfig = NullValue.INSTANCE,
    val timeoutMillis: Long = 0L,
    val changeIp: Boolean = false,
) : MainScreenContent() {
    override fun actionName(): String {
        return "connect"
    }

    val startProtocol: Protocol = protocol

    /**
     * Starts equal to startProtocol; only code in this module can change it.
     */
    var protocol: Protocol = protocol
        internal set
}
