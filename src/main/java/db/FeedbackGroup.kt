package db

/** One group of the feedback questionnaire: its id, its reasons and its title. */
data class FeedbackGroup(
    val id: Int,
    val answers: List<FeedbackReason>,
    val section: String
)
