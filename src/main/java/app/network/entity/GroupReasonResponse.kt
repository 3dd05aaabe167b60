/*
 * Decodes one feedback reason, a numeric id paired with its text.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupReasonResponse(
    @SerialName("id")
    val id: Int? = null,
    @SerialName("text")
    val text: String? = null
)
