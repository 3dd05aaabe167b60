package errors

/** HTTP status codes that callers treat as "try later" and as server failures. */
object ApiErrorCodes {
    val retryCodes = listOf(408, 429)
    val serverCodes = 500..599
}
