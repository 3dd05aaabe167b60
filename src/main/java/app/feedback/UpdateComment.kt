/*
 * Event carrying the new comment text, which FeedbackViewModel copies into the comment field.
 */
package app.feedback

data class UpdateComment(val value: String) : FeedbackEvent()
