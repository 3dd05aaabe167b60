package app.feedback

import kotlinx.collections.immutable.ImmutableList

/**
 * commentWarning (a string resource id) stays null until an over-limit submit sets it; FeedbackClose clears it.
 */
data class State(
    val questions: ImmutableList<Question>,
    val commentField: CommentField?,
    val successFeedbackSheetVisibility: Boolean,
    val commentWarning: Int?
)
