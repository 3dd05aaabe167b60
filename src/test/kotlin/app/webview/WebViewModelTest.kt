/*
 * Tests the web view model and the page client built on it. The model is made from a saved-state
 * map holding a page URL and a redirect URL. It moves to Loading when a page starts and to Idle
 * when it finishes, and it turns a mailto link into a send intent on its event flow. The client
 * passes each finished page to a callback and adds a close event only when the finished URL
 * carries the model's redirect URL.
 */
package app.webview

import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import app.navigation2.ToIntentCommand
import app.state.ScreenState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebViewModelTest {
    @After
    fun stop() = stopKoin()

    /**
     * Both keys go into the SavedStateHandle the model reads; only the redirect changes between
     * tests, and the text "null" is passed when there should be none.
     */
    private fun model(redirect: String) = WebViewModel(
        SavedStateHandle(mapOf("web_view_url_key" to "https://legal.example/terms.html", "web_view_redirect_url_key" to redirect))
    )

    @Test
    fun pageLoadingAndMailLinks() {
        val model = model("null")
        // The literal string "null" is read as no redirect, so redirectUrl comes out empty rather
        // than "null".
        assertEquals("", model.redirectUrl)
        model.handleEvent(PageStartedEvent)
        assertTrue(model.state.value is ScreenState.Loading)
        model.handleEvent(PageFinishedEvent)
        assertTrue(model.state.value is ScreenState.Idle)

        model.handleEvent(OpenEmailEvent("mailto:support@example.com"))
        // The command is emitted asynchronously, so first() waits up to 15 s and fails with a
        // timeout if nothing arrives; the cast checks that the emitted value is an intent command.
        val intent = (runBlocking { withTimeout(15_000) { model.eventFlow.first() } } as ToIntentCommand).intent
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:support@example.com", intent.dataString)
    }

    @Test
    fun clientClosesOnlyOnTheRedirectUrl() {
        val events = mutableListOf<Any>()
        // Every event the client produces lands in the list; the two state holders start out as
        // false and an empty string.
        val client = AppWebViewClient({ events += it }, mutableStateOf(false), mutableStateOf(""), model("https://app.example/done"))
        client.onPageFinished(null, "https://legal.example/terms.html")
        client.onPageFinished(null, "https://app.example/done?ok=1")
        // Each finished page reports PageFinishedEvent; only the second URL, the redirect with a
        // query appended, also yields CloseEvent right after it.
        assertEquals(listOf(PageFinishedEvent, PageFinishedEvent, CloseEvent), events)

        val none = mutableListOf<Any>()
        // With no redirect set, even the URL that closed the first client only reports the finish.
        AppWebViewClient({ none += it }, mutableStateOf(false), mutableStateOf(""), model("null"))
            .onPageFinished(null, "https://app.example/done")
        assertEquals(listOf<Any>(PageFinishedEvent), none)
    }
}
