/*
 * Renders FeedbackScreen in a ComposeHost from a state made by running QuestionsReducer over two
 * feedback groups. Taps go through the click semantics action found by test tag, and every event
 * the screen emits is collected in events for the assertions.
 */
package app.feedback

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.state.ScreenState
import app.ui.ComposeHost
import app.webview.QuestionsReducer
import db.FeedbackGroup
import db.FeedbackReason
import kotlinx.collections.immutable.persistentListOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackScreenTest {
    @After
    fun tearDown() = stopKoin()

    private val events = mutableListOf<FeedbackEvent>()

    /**
     * Group 2 with reasons 4 and 5 becomes a question, and the one-reason group 4 becomes the
     * comment part, whose "Add a comment" title the first test finds on screen.
     */
    private val state = QuestionsReducer(
        listOf(
            FeedbackGroup(2, listOf(FeedbackReason(4, "Low speed"), FeedbackReason(5, "Not connecting")), "Connection problem"),
            FeedbackGroup(4, listOf(FeedbackReason(10, "Your comment")), "Add a comment"),
        )
    )(State(persistentListOf(), null, false, null))

    /**
     * Calls the OnClick action directly rather than sending a gesture; a missing tag or action
     * fails the test through the !! operators.
     */
    private fun ComposeHost.tap(tag: String) = byTag(tag)!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!()

    @Test
    fun tickingAReasonAndSubmittingSendTheirEvents() {
        val host = ComposeHost { FeedbackScreen(ScreenState.Idle(state)) { events += it } }
        // The tag option_0_1 hits the second option of the first question, reason 5, which gives
        // UpdateQuestion(2, 5).
        host.tap("id_rate_question_component_option_0_1")
        host.tap("id_feedback_submit")
        assertEquals(listOf(UpdateQuestion(2, 5), FeedbackSubmit), events)
        assertNotNull(host.byText("Add a comment"))
    }

    @Test
    fun aSubmittedQuestionnaireShowsTheThankYouSheet() {
        // Only the sheet's visibility flag differs from the shared state.
        val host = ComposeHost { FeedbackScreen(ScreenState.Idle(state.copy(successFeedbackSheetVisibility = true))) { events += it } }
        assertNotNull(host.byText("Thank you for your feedback"))
    }
}
