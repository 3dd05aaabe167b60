/*
 * Drives the Koin-built MenuViewModel with menu events and checks one of two things. Either it
 * reads the NavigationCommand the view model puts on eventFlow, or it lets handleNavigation
 * collect those commands and checks where a real NavHostController ends up. The view model is
 * taken from whatever Koin context is running, and stopKoin after each test tears that context
 * down. The logout test also reads ContextProvider to show that confirming removes the stored
 * policy key.
 */
package menu

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.createGraph
import app.navigation2.BackToRootCommand
import app.ui.NavGraphCallback
import app.navigation2.PushCommand
import com.vpnapp.viewmodel.NavigationCommand
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.ContextProvider

/** The menu's events through the view model Koin builds. */
@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest {
    /**
     * The getter reads GlobalContext on every access, so it never keeps a Koin instance from a
     * context that has been stopped.
     */
    private val koin get() = GlobalContext.get()
    /**
     * Created on first use, then shared by every event within one test.
     */
    private val viewModel by lazy { koin.get<MenuViewModel>() }

    @After
    fun stop() = stopKoin()

    /**
     * Blocks the test thread until eventFlow yields a command, then returns that first command.
     * After 15 s it gives up with a timeout exception.
     */
    private fun next(): NavigationCommand = runBlocking { withTimeout(15_000) { viewModel.eventFlow.first() } }

    @Test
    fun itemRoutesAndTheLogoutMoveTheAppsGraph() = runBlocking {
        // setup() moves the activity to resumed, so handleNavigation gets a live activity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val navController = NavHostController(activity)
        // The Compose navigator is registered before the graph is assigned, so the app's
        // composable destinations have a navigator to use.
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        // NavGraphCallback is cast to a builder lambda and applied to this builder. The test
        // therefore moves over the app's own route graph, starting at the menu.
        @Suppress("UNCHECKED_CAST")
        navController.graph = navController.createGraph(startDestination = "menu_screen_route") {
            (NavGraphCallback(navController, activity) as NavGraphBuilder.() -> Unit)(this)
        }
        // The collector is a child of runBlocking, so it has to be cancelled before the test body
        // can return.
        val collecting = launch { viewModel.handleNavigation(navController, activity) }
        // Polls every 10 ms until the controller's current route equals the expected string. It
        // fails after 15 s.
        suspend fun reaches(route: String) = withTimeout(15_000) { while (navController.currentDestination?.route != route) delay(10) }

        viewModel.handleEvent(OpenScreenEvent("faq_screen_route"))
        reaches("faq_screen_route")

        val prefs = koin.get<ContextProvider>()
        // The value comes first and the key second: the later getString with that key returns
        // "yes".
        prefs.putString("yes", "PolicyFeatureApi.ACCEPT_POLICY_KEY")
        viewModel.handleEvent(LogoutEvent)
        // LogoutEvent only opens the sheet; the assert on the next line shows the stored key is
        // still there.
        assertTrue(viewModel.state.value.data.logoutSheetVisibility)
        assertEquals("yes", prefs.getString("PolicyFeatureApi.ACCEPT_POLICY_KEY"))
        // Confirmed, the saved data is cleared before the app starts over on the language route.
        viewModel.handleEvent(ConfirmLogout)
        reaches("language_route")
        assertEquals(null, prefs.getString("PolicyFeatureApi.ACCEPT_POLICY_KEY"))
        assertFalse(viewModel.state.value.data.logoutSheetVisibility)
        // Without this cancel, runBlocking would wait forever on the collecting child and the test
        // would hang.
        collecting.cancel()
    }

    @Test
    fun itemsAndPagesOpenTheirRoutes() {
        // No collector runs in this test, so each command stays on eventFlow for next() to read.
        viewModel.handleEvent(OpenScreenEvent("about_screen_route"))
        assertEquals(PushCommand("about_screen_route"), next())
        viewModel.handleEvent(OpenPrivacyPage)
        // The page URL is percent-encoded into a single path segment of the web view route,
        // followed by a literal null as the second segment.
        assertEquals(PushCommand("web_view_route/https%3A%2F%2Fapp-site.example%2Fprivacy-policy.html/null"), next())
        viewModel.handleEvent(HomeEvent)
        // HomeEvent maps to the argument-less BackToRootCommand, not to a push of a home route.
        assertEquals(BackToRootCommand, next())
    }

    @Test
    fun eachRatePromptFromTheMenuIsCountedAndOpensTheRateRoute() {
        val repository = koin.get<permission.PermissionRepository>()
        viewModel.handleEvent(OpenRateDialog)
        assertEquals(PushCommand("rate_screen_route"), next())
        // The loop calls increaseRateAskedCount every 10 ms until it returns the expected count,
        // or fails after 15 s.
        runBlocking { withTimeout(15_000) { while (repository.increaseRateAskedCount() != 2L) delay(10) } }
        viewModel.handleEvent(OpenMarketPageRateApp)
        runBlocking { withTimeout(15_000) { while (repository.increaseRateAskedCount() != 3L) delay(10) } }
    }
}
