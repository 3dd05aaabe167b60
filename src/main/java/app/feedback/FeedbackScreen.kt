/*
 * Renders the rate screen purely from state.data and reports each user action as a FeedbackEvent
 * through handleEvent. An answer pick becomes UpdateQuestion, a comment edit UpdateComment, the
 * button FeedbackSubmit and closing the sheet FeedbackClose. Apart from the scroll position it
 * holds no state of its own, so changes only show once the view model posts a new state.
 */
package app.feedback

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.messagebox.MessageBoxButton
import app.messagebox.MessageBoxSheet
import app.messagebox.ResValue
import app.state.ScreenState
import app.theme.AppDimens
import app.ui.CustomButton
import components.CommentComponent
import components.QuestionComponent
import free.vpn.proxy.astro.R

/**
 * The rate screen's body (what ScreenContent's lambda draws): the reasons as check boxes, the
 * comment, submit, and the thank-you sheet whose closing sends FeedbackClose.
 */
@Composable
fun FeedbackScreen(state: ScreenState<State>, handleEvent: (FeedbackEvent) -> Unit) {
    val data = state.data
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = AppDimens.l)
    ) {
        // Each question gets its position, and the callback reduces the updated question and the
        // chosen answer to their ids.
        data.questions.forEachIndexed { index, question ->
            QuestionComponent(Modifier, index, question) { updated, answer ->
                handleEvent(UpdateQuestion(updated.id, answer.id))
            }
        }
        // With no comment field the box is skipped; commentWarning is passed through to it
        // unchanged.
        data.commentField?.let { comment ->
            CommentComponent(
                Modifier.fillMaxWidth(),
                comment.title,
                comment.hint,
                comment.value,
                { value -> handleEvent(UpdateComment(value)) },
                data.commentWarning
            )
        }
        // The button is drawn whatever the answers; it only emits FeedbackSubmit.
        CustomButton(
            testId = "id_feedback_submit",
            text = stringResource(R.string.feedback_submit),
            modifier = Modifier.fillMaxWidth().padding(vertical = AppDimens.l),
            onClick = { handleEvent(FeedbackSubmit) }
        )
    }
    // The sheet sits outside the scrolling Column, so it does not scroll with the form;
    // successFeedbackSheetVisibility alone decides whether it shows.
    MessageBoxSheet(
        visible = data.successFeedbackSheetVisibility,
        title = stringResource(R.string.feedback_thanks_title),
        message = stringResource(R.string.feedback_thanks_message),
        primaryButton = MessageBoxButton("id_feedback_thanks_close", text = ResValue(R.string.feedback_close)) {},
        onClose = { handleEvent(FeedbackClose) }
    )
}
