package app.navigation

import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.ui.ComposeCallback
import app.webview.WebViewScreen
import menu.MenuScreen
import settings.SettingsScreen
import splash.SplashScreen

/**
 * Composable bodies of the app's root: kind 0 is the Scaffold's content, the NavHost whose graph
 * ComposeCallback kind 13 builds; every other kind is the screen of one route (1 faq, 2 settings,
 * 3 about, 4 splash, 5 web view, 6 servers, 7 policy, 8 rate, 9 menu).
 */
class NavGraphContent(private val navController: NavHostController, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    private val navHost: @Composable (PaddingValues) -> Unit = { padding ->
        val activity = LocalActivity.current as AppCompatActivity
        NavHost(
            navController = navController,
            startDestination = "splash_screen_route",
            modifier = Modifier.padding(padding),
            builder = ComposeCallback(13, navController, activity) as NavGraphBuilder.() -> Unit,
        )
    }

    private val screen: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, _ ->
        when (kind) {
            2 -> SettingsScreen(navController)
            4 -> SplashScreen(navController)
            5 -> WebViewScreen(navController)
            9 -> MenuScreen(navController)
            // 1 faq, 3 about, 6 servers, 7 policy and 8 rate: no screen of that route is in the
            // tree yet; each joins with its screen's issue.
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? {
        (navHost as (PaddingValues, Composer, Int) -> Unit)(padding as PaddingValues, composer as Composer, changed as Int)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        (screen as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit)(
            scope as AnimatedContentScope, entry as NavBackStackEntry, composer as Composer, changed as Int
        )
        return Unit
    }
}
