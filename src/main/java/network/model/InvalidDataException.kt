/*
 * Runtime exception with an optional numeric code and a RuntimeException cause.
 */
package network.model

data class InvalidDataException(
    override val message: String? = "ClientRequestException",
    val code: Int?,
    override val cause: java.lang.RuntimeException
): RuntimeException(message)
