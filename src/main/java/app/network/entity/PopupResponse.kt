/*
 * Decodes a popup description: identifiers, integer type and time-related fields, a country string
 * and a nested Translate object.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null; id arrives as a JSON string, whereas popup_id arrives as an integer.
 */
@Serializable
data class PopupResponse(
    @SerialName("country")
    val country: String? = null,
    @SerialName("display_type")
    val displayType: Int? = null,
    @SerialName("expired_at")
    val expiredAt: Int? = null,
    @SerialName("id")
    val id: String? = null,
    @SerialName("lifetime")
    val lifetime: Int? = null,
    @SerialName("popup_id")
    val popupId: Int? = null,
    @SerialName("popup_type")
    val popupType: Int? = null,
    @SerialName("publish_at")
    val publishAt: Int? = null,
    @SerialName("translate")
    val translate: Translate? = null,
    @SerialName("type")
    val type: Int? = null
)
