/*
 * Renders SplashContent with an idle State carrying an AlertPopup, and taps the two alert buttons.
 * It checks the events sent: the popup's link, then exactly one SplashRetry. SplashStart is
 * filtered out so only tap-driven events are compared.
 */
package splash

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.sqlite.db.framework.SplashContent
import app.state.ScreenState
import app.ui.ComposeHost
import com.vpnapp.globalconfig.build.AppVariation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashSheetsTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun alertButtonSendsItsLinkAndTryAgainRetriesOnce() {
        val events = mutableListOf<Any?>()
        val popup = AlertPopup("Update", "A new version is out", "Update", "https://example.org/update")
        val state = ScreenState.Idle(State(SplashAnimation, popup, AppVariation.ASTRO, true))
        // Every event the content sends, from taps or otherwise, is appended to events.
        val host = ComposeHost { SplashContent(null).content(state) { events += it } }
        for (tag in listOf("id_alert_button_popup_splash", "id_alert_button_error_poop")) {
            // Each button's OnClick semantics action runs directly, in list order.
            host.byTag(tag)!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!()
        }
        // Advances 1000 ms so delayed work can deliver its events. The assert then proves
        // SplashRetry arrived only once.
        host.idleFor(1000)
        assertEquals(listOf(SplashLinkEvent(popup.link), SplashRetry), events.filter { it != SplashStart })
    }
}
