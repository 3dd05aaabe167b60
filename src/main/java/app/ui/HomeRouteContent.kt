package app.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.data.HomeScreen
import app.navigation.ResetNavFlags

/**
 * The home route's screen: ComposeBlock kind 2, moved here while the rest of that merged lambda
 * (kotlinx Mutex internals) cannot compile.
 */
class HomeRouteContent(
    val first: NavHostController,
    val second: AppCompatActivity,
) {
    @Composable
    operator fun invoke() {
            val navController = first
            val activity = second
            // A missing back stack entry or a missing key yields null, which the comparisons below
            // treat as false.
            val repeatAskingPermission = navController.currentBackStackEntry?.savedStateHandle
                ?.get<Boolean>("repeat_asking_permission")
            val changeServer = navController.currentBackStackEntry?.savedStateHandle
                ?.get<Boolean>("change_server")
            // Keyed on activity, so the same callback object survives recomposition and is rebuilt
            // only when the activity changes.
            val onResult = remember(activity) { RestartAppAction(activity) }
            // Positional: HomeScreen takes them as screenOn, screenOff and onRestart.
            HomeScreen(
                navController,
                repeatAskingPermission == true,
                changeServer == true,
                onResult,
            )
            // SideEffect runs after every successful composition, so both resets run after
            // HomeScreen has read the flags in that pass. remember keeps one action per
            // navController.
            androidx.compose.runtime.SideEffect(remember(navController) { ResetNavFlags(navController, 0) })
            androidx.compose.runtime.SideEffect(remember(navController) { ResetNavFlags(navController, 1) })
    }
}
