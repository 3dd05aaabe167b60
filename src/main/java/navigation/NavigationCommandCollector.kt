/*
 * Turns each NavigationCommand received from a Flow into a navigation action on the given
 * NavHostController, or into an Activity call when the command leaves the app's screens. emit
 * reads the controller's back stack once, then branches on the command type. Every branch first
 * logs through vpnLogger, which sends the message to Crashlytics and to logcat. The activity may
 * be null; finishing and launching intents are then skipped without error, while controller
 * navigation still runs.
 */
package navigation

import android.app.Activity
import android.util.Log
import androidx.navigation.NavHostController
import app.navigation2.BackCommand
import app.navigation2.BackToRootCommand
import app.navigation2.BackWithArgumentCommand
import app.navigation2.FinishCommand
import app.navigation2.PushCommand
import app.navigation2.ReplaceAllCommand
import app.navigation2.ToIntentCommand
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vpnapp.viewmodel.NavigationCommand
import firebase.FirebaseProvider
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

class NavigationCommandCollector(
    val navController: NavHostController,
    val activity: Activity?
) : FlowCollector<NavigationCommand> {

    override suspend fun emit(value: NavigationCommand) {
        // Read once before branching, so both back branches test the stack as it was when the
        // command arrived.
        val backQueue = navController.currentBackStack.value

        when (value) {
            is BackCommand -> {
                // only the current destination is left on the back stack
                if (backQueue.lastIndex == 1) {
                    vpnLogger("Navigation: FINISH")
                    activity?.finish()
                } else {
                    vpnLogger("Navigation: $value")
                    navController.popBackStack()
                }
            }
            is PushCommand -> {
                vpnLogger("Navigation: $value")
                navController.navigate(value.direction)
            }
            FinishCommand -> {
                vpnLogger("Navigation: FINISH")
                activity?.finishAffinity()
            }
            is BackWithArgumentCommand -> {
                // Unlike BackCommand, this ends the whole task with finishAffinity, and the
                // argument is dropped because no previous entry exists to receive it.
                if (backQueue.lastIndex == 1) {
                    vpnLogger("Navigation: FINISH")
                    activity?.finishAffinity()
                } else {
                    vpnLogger("Navigation: $value")
                    // The pair is stored on the previous entry's SavedStateHandle before popping,
                    // so the screen returned to can read it by key; this must run before
                    // popBackStack, while that entry is still the previous one.
                    navController.previousBackStackEntry
                        ?.savedStateHandle
                        ?.set(value.keyValue.first, value.keyValue.second)
                    navController.popBackStack()
                }
            }
            is ReplaceAllCommand -> {
                vpnLogger("Navigation: $value")
                navController.navigate(value.direction) {
                    launchSingleTop = true
                    // popUpTo(0) with inclusive clears the existing stack, so the new destination
                    // becomes the only screen, and launchSingleTop avoids stacking a second copy
                    // of it.
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
            is BackToRootCommand -> {
                vpnLogger("Navigation: $value")
                // Pops down to the home route pattern and keeps home itself; if that route is not
                // on the stack, nothing is popped.
                navController.popBackStack("home_screen_route/{home_screen_arg_key}", inclusive = false)
            }
            is ToIntentCommand -> {
                vpnLogger("Navigation: Intent ${value.intent}")
                // startActivity can throw, for example when no app handles the intent; the failure
                // is only logged, so the collector keeps receiving commands.
                kotlin.runCatching {
                    activity?.startActivity(value.intent)
                }.onFailure {
                    vpnLogger("Navigation: Intent ERROR $it")
                }
            }
        }
    }

    // Reports the message to Crashlytics and writes it to logcat
    private fun vpnLogger(msg: String) {
        val crashlytics: FirebaseCrashlytics = FirebaseProvider.crashlytics()
        val keys = CustomKeysAndValues.Builder()
        crashlytics.setCustomKeys(keys.build())
        crashlytics.log(msg)
        Log.d("VpnLogger", msg)
    }
}
