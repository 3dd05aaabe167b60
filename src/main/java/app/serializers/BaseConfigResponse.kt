/*
 * Describes a kotlinx.serialization record holding two nullable strings, iv and value.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.renleno.network.client.entity.BaseConfigResponse")
data class BaseConfigResponse(
    val iv: String?,
    val value: String?,
)
