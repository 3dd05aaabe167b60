package logging

/** The VPN connection's log: each line, with its key/value pairs, goes to [VpnLogger]. */
class ConnectionLogger {
    fun log(message: String, pairs: List<Pair<String, String>> = emptyList()) {
        VpnLogger.d(message, *pairs.toTypedArray())
    }
}
