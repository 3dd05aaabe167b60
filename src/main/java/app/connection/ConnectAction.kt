package app.connection

import app.config.ExternalConfig
import app.main.MainScreenContent

internal class ConnectAction(
    val isAutoStart: Boolean,
    val server: Server,
    val startProtocol: Protocol,
    val externalConfig: ExternalConfig,
    val timeoutMillis: Long,
) : MainScreenContent() {
    override fun actionName(): String {
        return "connect"
    }

    /**
     * Begins as startProtocol, and only this module may reassign it while startProtocol stays
     * fixed.
     */
    var currentProtocol: Protocol
        internal set

    init {
        currentProtocol = startProtocol
    }
}
