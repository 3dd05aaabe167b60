/*
 * Renders MenuScreenContent in ComposeHost with an idle MenuState and a lambda that records each
 * MenuEvent, then checks the visible texts and taps drawer items by test tag. Taps call the
 * semantics OnClick action directly, so no touch input is simulated. The test passes only if the
 * three taps produce their three events in tap order.
 */
package menu

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavHostController
import app.state.ScreenState
import app.ui.ComposeHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The menu route's body: its items, and what a click on one sends. */
@RunWith(RobolectricTestRunner::class)
class MenuScreenTest {
    @After
    fun stop() = stopKoin()

    /**
     * Finds the node by test tag and runs its OnClick semantics action. Each !! makes a missing
     * node, a node without a click action or an action without a lambda throw
     * NullPointerException, which fails the test at that tap.
     */
    private fun ComposeHost.tap(tag: String) = byTag(tag)!!.config.getOrNull(SemanticsActions.OnClick)!!.action!!()

    @Test
    fun menuShowsItsItemsAndEachClickSendsItsEvent() {
        val state = MenuState(false, false, "", false, false, false, "", false)
        val events = mutableListOf<MenuEvent>()
        val host = ComposeHost {
            MenuScreenContent(NavHostController(RuntimeEnvironment.getApplication()), ScreenState.Idle(state)) { events += it }
        }

        val texts = host.texts()
        // The message is the whole rendered text list, so a failure shows what was drawn instead.
        for (item in listOf("Menu", "FAQ", "Settings", "About", "Log out")) assertTrue(texts.toString(), item in texts)
        // Item indexes 0, 2 and 3 produce the three expected events in that order. Index 1 is
        // never tapped, so it adds nothing to the list.
        host.tap("id_drawer_menu_item_0")
        host.tap("id_drawer_menu_item_2")
        host.tap("id_drawer_menu_item_3")
        // List equality checks both which events arrive and their order.
        assertEquals(listOf(OpenScreenEvent("faq_screen_route"), OpenScreenEvent("about_screen_route"), ShowLogoutSheet), events)
    }
}
