/*
 * Checks that BaseViewModel.handleNavigation turns commands sent through navigate into moves on a
 * NavHostController: push, back, replace-all, and a back from a one-screen stack that finishes the
 * activity. The graph holds three empty composable routes, since only routes and stack size are
 * checked. Commands are sent one at a time, and each waits for its route before the next is sent.
 * The collector runs in a child coroutine and is cancelled at the end so runBlocking can return.
 */
package navigation

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.navigation2.BackCommand
import app.navigation2.BaseViewModel
import app.navigation2.PushCommand
import app.navigation2.ReplaceAllCommand
import app.state.ScreenState
import com.vpnapp.viewmodel.NavigationCommand
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationCommandCollectorTest {
    /**
     * This smallest concrete subclass has Unit state and events and ignores events, so only the
     * inherited navigate and handleNavigation path is tested.
     */
    private class ScreenViewModel : BaseViewModel<Unit, Unit>(ScreenState.Idle(Unit)) {
        override fun handleEvent(event: Unit) = Unit
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun viewModelCommandsMoveTheNavController() = runBlocking {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        // The home route declares an argument, so "home_screen_route/x" matches it.
        // currentDestination.route then reports the pattern, not "x".
        navController.graph = navController.createGraph(startDestination = "splash_screen_route") {
            composable("splash_screen_route") {}
            composable("menu_screen_route") {}
            composable("home_screen_route/{home_screen_arg_key}") {}
        }
        val viewModel = ScreenViewModel()
        val collecting = launch { viewModel.handleNavigation(navController, activity) }

        // Sends one command and waits up to 15 s, polling every 10 ms, for the controller to reach
        // the route.
        suspend fun send(command: NavigationCommand, route: String) {
            viewModel.navigate(command)
            withTimeout(15_000) { while (navController.currentDestination?.route != route) delay(10) }
        }
        send(PushCommand("menu_screen_route"), "menu_screen_route")
        // Back pops the pushed menu and returns to the start destination.
        send(BackCommand, "splash_screen_route")
        send(ReplaceAllCommand("home_screen_route/x"), "home_screen_route/{home_screen_arg_key}")
        // The replaced stack holds only the graph and home, so Back finishes the activity.
        assertEquals(2, navController.currentBackStack.value.size)
        // Home is the only screen entry, so this Back has nothing to pop, and the activity is
        // finished instead.
        viewModel.navigate(BackCommand)
        // handleNavigation acts asynchronously, so the test polls isFinishing instead of checking
        // it at once.
        withTimeout(15_000) { while (!activity.isFinishing) delay(10) }
        assertTrue(activity.isFinishing)
        // Cancelling the collector lets runBlocking complete.
        collecting.cancel()
    }
}
