package app.vpn

/** The VPN connection's status, in the order the switch maps over it name. */
enum class ConnectionStatus {
    Connected,
    Connecting,
    Disconnected,
    Disconnecting,
    DisconnectedChangeServer
}
