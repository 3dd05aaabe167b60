package app.common

/** Whether a server is for premium users or open to all. */
enum class ServerType {
    PREMIUM,
    PUBLIC,
}
