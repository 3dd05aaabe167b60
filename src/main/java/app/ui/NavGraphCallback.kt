package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.navigation.asFunction

// A compiled route screen takes the scope, the entry, the composer and the changed flags.
private typealias RouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * The root NavHost's graph, ComposeCallback kind 13 moved here while the rest of that merged
 * callback (Room inserts of missing DAOs, Ktor configs) cannot compile.
 */
class NavGraphCallback(
    val captureA: Any?,
    val captureB: Any?,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val navController = captureA as NavHostController
        val activity = captureB as AppCompatActivity
        val navGraph = arg as NavGraphBuilder
        // Each route string must match the one used when navigating. Names inside braces
        // must equal the navArgument names listed with that route, or the argument is not
        // extracted.
        navGraph.composable(
            route = "splash_screen_route",
            content = composableLambdaInstance(
                -481257744,
                true,
                app.navigation.NavGraphContent(navController, 4)
            ).asFunction<RouteContent>()
        )
        // The home route carries one path argument. A route string without a value for
        // that segment does not match this destination.
        navGraph.composable(
            route = "home_screen_route/{home_screen_arg_key}",
            // QueryDispatcher 20 (a merged lambda not in the tree) sets the argument's type, a
            // path string.
            arguments = listOf(
                navArgument(
                    "home_screen_arg_key"
                ) { type = NavType.StringType }
            ),
            content = composableLambdaInstance(
                -995982059,
                true,
                app.navigation.NavGraphContent(navController, 10)
            ).asFunction<RouteContent>()
        )
        navGraph.composable(
            route = "servers_screen_route",
            content = composableLambdaInstance(
                -136665447,
                true,
                app.navigation.NavGraphContent(navController, 6)
            ).asFunction<RouteContent>()
        )
        navGraph.composable(
            route = "policy_screen_route",
            content = composableLambdaInstance(
                -351494600,
                true,
                app.navigation.NavGraphContent(navController, 7)
            ).asFunction<RouteContent>()
        )
        navGraph.composable(
            route = "rate_screen_route",
            content = composableLambdaInstance(
                -566323753,
                true,
                app.navigation.NavGraphContent(navController, 8)
            ).asFunction<RouteContent>()
        )
        navGraph.composable(
            route = "menu_screen_route",
            content = composableLambdaInstance(
                -781152906,
                true,
                app.navigation.NavGraphContent(navController, 9)
            ).asFunction<RouteContent>()
        )
        // The logout's route (MenuViewModel): no language screen is in the tree, so the user
        // starts over at the splash screen, whose startup moves on to home.
        navGraph.composable(
            route = "language_route",
            content = composableLambdaInstance(
                -995982059,
                true,
                app.navigation.NavGraphContent(navController, 4)
            ).asFunction<RouteContent>()
        )
        navGraph.composable(
            route = "faq_screen_route",
            content = composableLambdaInstance(
                -1210811212,
                true,
                app.navigation.NavGraphContent(navController, 1)
            ).asFunction<RouteContent>()
        )
        navGraph.composable(
            route = "settings_screen_route",
            content = composableLambdaInstance(
                -1425640365,
                true,
                app.navigation.NavGraphContent(navController, 2)
            ).asFunction<RouteContent>()
        )
        navGraph.composable(
            route = "about_screen_route",
            content = composableLambdaInstance(
                -1640469518,
                true,
                app.navigation.NavGraphContent(navController, 3)
            ).asFunction<RouteContent>()
        )
        // Both the url and the redirect url are path segments, so each must be present for
        // this destination to match.
        navGraph.composable(
            route = "web_view_route/{web_view_url_key}/{web_view_redirect_url_key}",
            // QueryDispatcher 21 and 22 (a merged lambda not in the tree) set each argument's
            // type; both are path strings, and the redirect's segment "null" stands for none.
            arguments = listOf(
                navArgument(
                    "web_view_url_key"
                ) { type = NavType.StringType },
                navArgument(
                    "web_view_redirect_url_key"
                ) { type = NavType.StringType; nullable = true }
            ),
            content = composableLambdaInstance(
                -1855298671,
                true,
                app.navigation.NavGraphContent(navController, 5)
            ).asFunction<RouteContent>()
        )
        return Unit
    }
}
