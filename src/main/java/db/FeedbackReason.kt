package db

/** One reason of a feedback group: its id (unique across groups) and its text. */
data class FeedbackReason(
    val id: Int,
    val text: String
)
