package app.feedback

/** What the rate screen asks its view model to do. */
abstract class FeedbackEvent

/** Leaves the rate screen. */
object FeedbackBack : FeedbackEvent()

/** Sends the ticked reasons and the comment. */
object FeedbackSubmit : FeedbackEvent()

/** Closes the thank-you sheet. */
object FeedbackClose : FeedbackEvent()
