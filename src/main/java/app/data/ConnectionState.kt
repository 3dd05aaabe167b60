package app.data

/**
 * Connection state shown on the home screen's connect button.
 */
enum class ConnectionState {
    Preparing,
    Connecting,
    Connected,
    Disconnecting,
    Disconnected
}
