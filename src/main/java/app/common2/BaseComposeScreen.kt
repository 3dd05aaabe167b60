/*
 * Provides the app's Material 3 light theme, built from color resources, and a generic frame for
 * each screen. baseComposeScreen starts the view model's navigation handling once and collects its
 * state. It then renders the screen with the view model's event reference. On an Error state it
 * logs to Crashlytics and shows a top error snack that clears the error when it ends.
 */
package app.common2

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.navigation2.BaseViewModel
import app.state.ScreenState
import app.ui.compose.SnackError
import app.ui.compose.SnackPosition
import app.ui.compose.SnackState
import free.vpn.proxy.astro.R

// The theme and the screen frame every screen wraps itself in (moved here from CommonUtils'
// companion, whose other helpers cannot compile yet).

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Any color role not set here keeps the default that lightColorScheme gives it.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = colorResource(free.vpn.proxy.astro.R.color.green_200),
            onPrimary = colorResource(R.color.white),
            primaryContainer = colorResource(free.vpn.proxy.astro.R.color.primary_200),
            secondary = colorResource(free.vpn.proxy.astro.R.color.gray_100),
            onSecondary = colorResource(R.color.white),
            secondaryContainer = colorResource(free.vpn.proxy.astro.R.color.gray_100),
            background = colorResource(R.color.white),
            error = colorResource(free.vpn.proxy.astro.R.color.gray_600),
        )
    ) {
        content()
    }
}


@Composable
fun <STATE, EVENT> baseComposeScreen(
    navController: NavHostController,
    viewModel: BaseViewModel<STATE, EVENT>,
    render: @Composable (ScreenState<STATE>, (EVENT) -> Unit) -> Unit
) {
    // Null when the composition's context is not an Activity; handleNavigation then receives null.
    val activity = LocalContext.current as? Activity

    // Keyed on Unit, so navigation handling starts once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleNavigation(navController, activity)
    }

    val state by viewModel.state.collectAsState()
    val errorAlertState = remember { SnackState() }

    // render runs for every state, including Error, so the screen stays drawn beneath the error
    // snack.
    render(state, viewModel.handleEventRef)
    when (val currentState = state) {
        is ScreenState.Error -> {
            val exception = currentState.throwable
            // The when has only an else branch: the message is the exception's message, or the
            // generic resource text when the throwable or its message is null.
            val message = when (exception) {
                else -> exception?.message
                    ?: stringResource(free.vpn.proxy.astro.R.string.alert_message_something_wrong)
            }

            // Keyed on the exception, so each distinct exception is logged and recorded once, not
            // on every recomposition.
            LaunchedEffect(exception) {
                FirebaseCrashlytics.getInstance().log(message)
                exception?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }

            // The title and message are written on each composition of the Error branch, so the
            // snack always shows the current exception.
            errorAlertState.snackData.value = Pair(
                stringResource(free.vpn.proxy.astro.R.string.alert_title_error),
                message,
            )

            // When the snack ends, clearError moves the state out of Error, which leaves this
            // branch and removes the snack.
            SnackError(Modifier, errorAlertState, SnackPosition.Top, 1000L) {
                viewModel.clearError()
            }
        }

        else -> Unit
    }
}

