/*
 * Runtime failure carrying a message, an optional numeric code and a required cause.
 */
package network.response

data class NetworkException(
    override val message: String?,
    val code: Int?,
    override val cause: Throwable
) : RuntimeException(message)
