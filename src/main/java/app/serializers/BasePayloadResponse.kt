/*
 * Wraps a single nullable string, read from the payload key, for kotlinx.serialization.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.renleno.network.client.entity.BasePayloadResponse")
data class BasePayloadResponse(
    @SerialName("payload")
    val payload: String?
)
