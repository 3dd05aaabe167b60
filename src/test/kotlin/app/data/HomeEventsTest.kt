/*
 * Sends events to the HomeViewModel taken from Koin and checks the state it posts and the commands
 * it emits on eventFlow.
 */
package app.data

import app.navigation2.PushCommand
import core.url.UrlHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The home screen's events as the app's HomeViewModel (from Koin) takes them. */
@RunWith(RobolectricTestRunner::class)
class HomeEventsTest {
    /**
     * Taken once per test instance from the graph the application started. It is stopped in stop()
     * before Koin is.
     */
    private val viewModel = GlobalContext.get().get<HomeViewModel>()

    @After
    fun stop() {
        viewModel.stop()
        stopKoin()
    }

    @Test
    fun connectivityDialogOpensOnThePromptAndClosesOnItsButton() {
        // ConnectivityPrompt raises connectivityPopup, and RequestTracker clears it.
        viewModel.handleEvent(ConnectivityPrompt)
        assertTrue(viewModel.state.value.data.connectivityPopup)
        viewModel.handleEvent(RequestTracker)
        assertFalse(viewModel.state.value.data.connectivityPopup)
    }

    @Test
    fun popupButtonClosesThePopupAndOpensItsLink() = runBlocking {
        // post applies the transform to the state data, giving the view model a popup with a link.
        viewModel.post { it.copy(popup = AlertPopup("Title", "Text", "Open", "https://example.org/news")) }
        // The link event clears the popup and emits a PushCommand for the built URL.
        viewModel.handleEvent(DataLinkEvent("https://example.org/news"))
        assertNull(viewModel.state.value.data.popup)
        // withTimeout fails the test after 5 s instead of hanging if nothing is emitted.
        assertEquals(PushCommand(UrlHelper.build("https://example.org/news")), withTimeout(5_000) { viewModel.eventFlow.first() })
    }

    @Test
    fun updateSnackbarClosesAndTheForcedSheetOpensTheUpdateLink() = runBlocking {
        viewModel.post { it.copy(appUpdate = AppUpdateState("https://example.org/app", true)) }
        // ShareUrl emits a push for the update link, and LabelledRenderer clears appUpdate.
        viewModel.handleEvent(ShareUrl)
        assertEquals(PushCommand(UrlHelper.build("https://example.org/app")), withTimeout(5_000) { viewModel.eventFlow.first() })
        viewModel.handleEvent(LabelledRenderer)
        assertNull(viewModel.state.value.data.appUpdate)
    }
}
