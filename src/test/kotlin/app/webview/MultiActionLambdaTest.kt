package app.webview

import app.data.DataLinkEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import splash.AlertPopup
import splash.SplashLinkEvent

/** The popup buttons' actions: each sends its own screen's link event with the popup's link. */
class MultiActionLambdaTest {
    @Test
    fun popupButtonsSendTheirScreensLinkEvent() {
        val sent = mutableListOf<Any>()
        val handler: (Any) -> Unit = { sent += it }
        MultiActionLambda(handler, AlertPopup("Title", "Text", "Open", "https://example.org/a"), 6).invoke()
        MultiActionLambda(handler, app.data.AlertPopup("Title", "Text", null, "https://example.org/b"), 7).invoke()
        assertEquals(listOf(SplashLinkEvent("https://example.org/a"), DataLinkEvent("https://example.org/b")), sent)
    }
}
