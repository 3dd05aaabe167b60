/*
 * Runtime exception with a message, an optional code and any Throwable cause.
 */
package network.model

data class NetworkException(
    override val message: String?,
    val code: Int?,
    override val cause: Throwable
): RuntimeException(message)
