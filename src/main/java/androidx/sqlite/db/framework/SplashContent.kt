/*
 * Renders the splash screen as a Compose body behind a four-argument function. invoke casts its
 * arguments to the composable lambda's shape (screen state, event handler, Composer, changed
 * flags) and calls it. The body installs a back handler and starts a one-shot 1.5 s timer that
 * reports through the event handler. It then shows an alert sheet when the state carries a popup,
 * and a config-error sheet whose button and close both send SplashRetry. Last, it draws
 * SplashScreen with the state's app variation. Each read of state.data casts it to the splash
 * State, so any other data type throws ClassCastException.
 */
package androidx.sqlite.db.framework

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.messagebox.MessageBoxButton
import app.messagebox.MessageBoxSheet
import app.messagebox.ResValue
import app.messagebox.StringText as RawText
import app.state.ScreenState
import app.webview.MultiActionLambda
import free.vpn.proxy.astro.R
import splash.BackPressAction
import splash.DelayedCallbackTask
import splash.SplashAlertClosed
import splash.SplashRetry
import splash.SplashScreen
import splash.State as SplashState
import java.util.Timer
import kotlinx.coroutines.awaitCancellation

/**
 * b_2's splash body (its last branch), moved here while b_2's other kinds cannot compile. p1 is
 * the screen state, p2 the event handler, p3 the Composer and p4 the changed flags.
 */
public class SplashContent(private val activity: Activity?) : Function4<Any?, Any?, Any?, Any?, Any?> {

                /**
                 * eventHandler is the single event sink of the screen: the timer task, the popup
                 * button, the alert close and both retry actions all report through it.
                 */
                val content: @Composable (ScreenState<*>, (Any?) -> Unit) -> Unit = { state, eventHandler ->
                    BackHandler(onBack = remember(activity) { BackPressAction(activity, 0) })
                    // TimeoutCoroutine 3: the start event comes 1.5 s after the splash shows.
                    LaunchedEffect(Unit) {
                        // The Timer is created with isDaemon true, so its thread does not keep the
                        // process alive by itself.
                        val timer = Timer(true)
                        try {
                            // No period is given, so the task runs once, 1500 ms after this line,
                            // on the timer's own thread rather than the main thread.
                            timer.schedule(DelayedCallbackTask(eventHandler), 1500L)
                            // Suspending here until the effect leaves composition is what keeps
                            // the timer's lifetime tied to the effect; returning would reach the
                            // finally block and cancel the timer at once.
                            awaitCancellation()
                        } finally {
                            // If the splash leaves composition before the delay ends, for example
                            // after 800 ms, cancel drops the pending task and the callback never
                            // runs.
                            timer.cancel()
                        }
                    }
                    val alert = (state.data as SplashState).popup
                    val isAlertVisible = remember { mutableStateOf(true) }
                    if (alert != null) {
                        // Read on each recomposition; the remembered state starts true, so the
                        // popup sheet opens as soon as a popup is present.
                        val isVisible = isAlertVisible.value
                        val title = alert.title
                        val message = alert.description
                        val buttonCaption = alert.buttonText
                        // A non-null buttonText from the popup is shown as raw text; when it is
                        // null the button falls back to the ok_button_text resource, so the button
                        // always has a label.
                        val buttonText = if (buttonCaption != null) RawText(buttonCaption) else ResValue(R.string.ok_button_text)
                        // Remembered with eventHandler and alert as keys, so the button action is
                        // rebuilt only when the handler or the popup changes; MultiActionLambda
                        // kind 6 receives both.
                        val onButtonClick = remember(eventHandler, alert) { MultiActionLambda(eventHandler, alert, 6) }
                        // autoClose is false on the sheets and on their buttons here and below, so
                        // the primary button is the intended way out and its action runs at once.
                        MessageBoxSheet(
                            visible = isVisible,
                            title = title,
                            message = message,
                            primaryButton = MessageBoxButton(testId = "id_alert_button_popup_splash", text = buttonText, action = onButtonClick, autoClose = false),
                            onClose = remember(eventHandler) { { eventHandler(SplashAlertClosed) } },
                            autoClose = false,
                        )
                    }
                    MessageBoxSheet(
                        visible = (state.data as SplashState).errorFetchServersAlertVisible,
                        title = stringResource(R.string.error_receiving_configs_title),
                        message = null,
                        primaryButton = MessageBoxButton(
                            testId = "id_alert_button_error_poop",
                            text = ResValue(R.string.error_receiving_configs_button),
                            action = remember(eventHandler) { { eventHandler(SplashRetry) } },
                            autoClose = false,
                        ),
                        onClose = remember(eventHandler) { { eventHandler(SplashRetry) } },
                        autoClose = false,
                    )
                    SplashScreen((state.data as SplashState).appVariation)
                }

    /**
     * The cast of content to a four-argument function is unchecked; a wrong p3 or p4 type fails at
     * the Composer or Int cast instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
                (content as (Any?, Any?, Composer, Int) -> Unit).invoke(p1, p2, p3 as Composer, p4 as Int)
                // Function4 requires a result, and the composable call yields nothing, so Unit is
                // returned.
                return Unit
    }
}
