package app.vpn3

/**
 * Marks a section of the VPN log with its icon.
 */
enum class LogLevel {
    INFO,
    SUCCESS,
    ERROR,
    IMPORTANT,
}
