package errors

/** A backend answer with an error status: [code] is the HTTP status, [message] the answer's body. */
class ApiException(val code: Int, override val message: String?) : Exception(message)
