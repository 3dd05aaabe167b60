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
import app.ui.NavGraphCallback
import app.util.showRateScreen
import splash.SplashScreen

// The compiler may wrap a composable lambda in a ComposableLambda, which Kotlin's cast to a function
// type rejects (its arity check sees Function2 first); an erased cast leaves only the JVM's check.
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.asFunction(): T = this as T

/**
 * Composable bodies of the app's root: kind 0 is the Scaffold's content, the NavHost whose graph
 * ComposeCallback kind 13 builds; every other kind is the screen of one route (1 faq, 2 settings,
 * 3 about, 4 splash, 5 web view, 6 servers, 7 policy, 8 rate, 9 menu, 10 home).
 */
// Kotlin's casts to a function type check the arity a Lambda reports: 3 for the Scaffold content
// (kind 0), 4 for a route's screen.
class NavGraphContent(private val navController: NavHostController, private val kind: Int) :
    kotlin.jvm.internal.Lambda<Any?>(if (kind == 0) 3 else 4),
    Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    private val navHost: @Composable (PaddingValues) -> Unit = { padding ->
        val activity = LocalActivity.current as AppCompatActivity
        NavHost(
            navController = navController,
            startDestination = "splash_screen_route",
            modifier = Modifier.padding(padding),
            builder = NavGraphCallback(navController, activity) as NavGraphBuilder.() -> Unit,
        )
    }

    private val screen: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, _ ->
        when (kind) {
            4 -> SplashScreen(navController)
            1 -> app.faq.FaqScreen(navController)
            2 -> settings.SettingsScreen(navController)
            3 -> app.about.AboutScreen(navController)
            5 -> app.webview.WebViewScreen(navController)
            8 -> showRateScreen(navController)
            7 -> ui.policy.PolicyScreen(navController)
            9 -> menu.MenuScreen(navController)
            10 -> app.ui.HomeRouteContent(navController, LocalActivity.current as AppCompatActivity)()
            6 -> app.hotspot.servers.ServersScreen(navController)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any? {
        navHost.asFunction<(PaddingValues, Composer, Int) -> Unit>()(padding as PaddingValues, composer as Composer, changed as Int)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        screen.asFunction<(AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit>()(
            scope as AnimatedContentScope, entry as NavBackStackEntry, composer as Composer, changed as Int
        )
        return Unit
    }
}
