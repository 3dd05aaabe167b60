package app.data

/**
 * The connection check's status on the home screen: Disabled is never replaced by a check's result,
 * and a failure keeps an earlier Success.
 */
enum class CheckStatus {
    Disabled,
    Success,
    Error
}
