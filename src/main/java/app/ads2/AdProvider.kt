package app.ads2

/**
 * The ad network an event or log line belongs to.
 */
enum class AdProvider { Google, Yandex }
