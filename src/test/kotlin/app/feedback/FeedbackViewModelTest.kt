/*
 * Runs the Koin-built FeedbackViewModel against a BackendStandIn serving stubs/backend-data on a
 * free port. start waits up to 15 s for the questions to load, so every test begins with a filled
 * questionnaire. Tests send events and then read both the view model's state and the feedback
 * bodies the backend received. stop clears the property and stops Koin so the next test starts
 * clean.
 */
package app.feedback

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn
import java.nio.file.Paths

/** The questionnaire's view model as Koin builds it, sending to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedbackViewModelTest {
    private lateinit var standIn: BackendStandIn
    private lateinit var viewModel: FeedbackViewModel

    @Before
    fun start() {
        standIn = BackendStandIn.start(0, Paths.get("stubs/backend-data"))
        // Set before the view model is resolved, so it already holds the local URL when Koin
        // builds its parts.
        System.setProperty("vpnapp.backend.url", standIn.baseUrl())
        viewModel = GlobalContext.get().get()
        runBlocking { withTimeout(15_000) { viewModel.state.first { it.data.questions.isNotEmpty() } } }
    }

    @After
    fun stop() {
        System.clearProperty("vpnapp.backend.url")
        standIn.stop()
        stopKoin()
    }

    @Test
    fun tickedReasonsAndCommentAreSentAndThanked() = runBlocking {
        val state = viewModel.state.value.data
        // Three groups of three reasons become questions; the one-reason group becomes the comment.
        assertEquals(listOf(1, 2, 3), state.questions.map { it.id })
        assertEquals("Your comment or problematic location (optional)", state.commentField!!.hint)
        // Reason 4 is ticked, 5 is ticked, then 4 is unticked, so only 5 stays ticked.
        viewModel.handleEvent(UpdateQuestion(2, 4))
        viewModel.handleEvent(UpdateQuestion(2, 5))
        viewModel.handleEvent(UpdateQuestion(2, 4))
        viewModel.handleEvent(UpdateComment("Paris drops"))
        viewModel.handleEvent(FeedbackSubmit)

        // The thank-you sheet shows as soon as Submit is handled, before the send finishes, so the
        // body is awaited below.
        assertTrue(viewModel.state.value.data.successFeedbackSheetVisibility)
        withTimeout(15_000) { while (standIn.feedback().isEmpty()) delay(10) }
        // The groups list question group 2 and comment group 4; the answers list the comment
        // reason 10 and the one ticked reason 5.
        assertEquals(listOf("{\"groups\":[\"2\",\"4\"],\"answers\":[\"10\",\"5\"],\"comment\":\"Paris drops\"}"), standIn.feedback())
    }

    @Test
    fun aCommentOverAThousandCharactersIsRefused() {
        // 1001 characters get a warning and no thank-you sheet, while 1000 pass, so the limit
        // includes 1000.
        viewModel.handleEvent(UpdateComment("a".repeat(1001)))
        viewModel.handleEvent(FeedbackSubmit)
        assertEquals(free.vpn.proxy.astro.R.string.feedback_comment_too_long, viewModel.state.value.data.commentWarning)
        assertFalse(viewModel.state.value.data.successFeedbackSheetVisibility)

        viewModel.handleEvent(UpdateComment("a".repeat(1000)))
        viewModel.handleEvent(FeedbackSubmit)
        assertTrue(viewModel.state.value.data.successFeedbackSheetVisibility)
    }
}
