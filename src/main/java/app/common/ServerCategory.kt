package app.common

/** What a server is meant for, shown as its category. */
enum class ServerCategory {
    Streaming,
    Gaming,
    Torrenting,
    DoubleVpn,
}
