/*
 * Decodes one titled group of feedback reasons, each reason a GroupReasonResponse.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode as null, and so may individual list entries.
 */
@Serializable
data class FeedbackReasonResponse(
    @SerialName("group_id")
    val groupId: Int? = null,
    @SerialName("group_reasons")
    val groupReasons: List<GroupReasonResponse?>? = null,
    @SerialName("group_title")
    val groupTitle: String? = null
)
