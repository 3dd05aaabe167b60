/*
 * Renders the home screen from a HomeState and turns user actions into HomeIntent values passed to
 * an event handler. HomeScreenContent is called as a composable function. It sets up back handling
 * and launches effects keyed on the auto-start and auto-stop flags, app health and lifecycle
 * state. It also turns the view model's messages into toasts. Flags in state.vpnState decide which
 * overlays appear: a popup sheet or connectivity dialog, permission flows, a rate sheet and a
 * forced-update sheet. The remaining state, the timer flows and the remembered callbacks then go
 * to Content.
 */
package app.data

import android.app.Activity
import android.widget.Toast
import app.webview.MultiActionLambda as PopupButtonAction
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.room.PermissionAnswer
import app.messagebox.ButtonLayout as ButtonOrientation
import app.messagebox.MessageBoxButton
import app.messagebox.MessageBoxSheet
import app.messagebox.ResValue
import app.messagebox.StringText
import app.ui.CustomAlertDialog
import app.vpn2.ProgressSection
import callback.ToggleCallback
import effects.StateChangeEffect
import events.HomeEventCallback
import free.vpn.proxy.astro.R
import kotlinx.coroutines.CoroutineScope
import app.text.ButtonLabel
import permission.RuntimePermissionHandler
import permission.VpnPermissionHandler
import rating.ManifestMetadata
import result.HomeState
import result.vpnState
import splash.BackPressAction
import app.data.ConditionalInvokeCoroutine as ToggleEventEffect
import app.data.ConnectionStateCollector as LifecycleStateEffect
import app.data.DispatchAction as HomeEventAction
import app.data.ResumedStateEffect as LifecycleEventEffect
import app.data.ResumedStateTrigger as LifecycleResumeEffect

/**
 * Holds the two auto flags, a navigation callback and the view model across recompositions. The
 * invoke operator lets an instance be called like a composable function with the current state and
 * event handler.
 */
internal class HomeScreenContent(
    val autoStartEnabled: Boolean,
    val onNavigate: () -> Unit,
    val autoStopEnabled: Boolean,
    val viewModel: HomeViewModel
) {
    /**
     * The suppression covers the casts of remembered effect objects to suspend CoroutineScope.()
     * -> Unit so they can serve as LaunchedEffect blocks.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        state: HomeState<VpnState>,
        eventHandler: (HomeIntent) -> Unit
    ) {
        // The cast fails if there is no current activity, so this must compose inside an activity.
        val activity = LocalActivity.current as Activity
        // Keyed on the activity so BackHandler keeps the same callback until the activity changes.
        val onBack = remember(activity) { BackPressAction(activity, 1) }
        BackHandler(onBack = onBack)
        // Collected as Compose State so that its value can key the three lifecycle effects below,
        // restarting them on every lifecycle transition.
        val lifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()

        val autoStartEffect = remember(autoStartEnabled, eventHandler) {
            ToggleEventEffect(autoStartEnabled, eventHandler, null, 0)
        }
        // The effect restarts only when the flag changes. A new handler builds a new effect object
        // but does not restart a running one.
        LaunchedEffect(autoStartEnabled, autoStartEffect as suspend CoroutineScope.() -> Unit)

        val healthEffect = remember(state, onNavigate) { StateChangeEffect(state, onNavigate, null, 5) }
        // Keyed on isAppHealthy alone. The remembered object is rebuilt on every state change but
        // is relaunched only when health flips.
        LaunchedEffect(state.vpnState.isAppHealthy, healthEffect as suspend CoroutineScope.() -> Unit)

        val autoStopEffect = remember(autoStopEnabled, eventHandler) {
            ToggleEventEffect(autoStopEnabled, eventHandler, null, 1)
        }
        LaunchedEffect(autoStopEnabled, autoStopEffect as suspend CoroutineScope.() -> Unit)

        val lifecycleEffect = remember(lifecycleState, eventHandler) {
            LifecycleEventEffect(eventHandler, lifecycleState, null)
        }
        LaunchedEffect(lifecycleState.value, lifecycleEffect as suspend CoroutineScope.() -> Unit)

        // The view model's messages (a VPN error) show as toasts.
        val context = LocalContext.current
        // The context is captured at composition. The loop runs for as long as the effect lives,
        // which is until the view model instance changes.
        LaunchedEffect(viewModel) { for (message in viewModel.messages) Toast.makeText(context, message.resId, Toast.LENGTH_SHORT).show() }

        val popup = state.vpnState.popup
        // The connectivity dialog takes precedence. If popup is set and connectivityPopup is true,
        // only the dialog below is shown.
        if (popup != null && !state.vpnState.connectivityPopup) {
            val title = popup.title
            val description = popup.description
            val buttonText = popup.buttonText
            // Falls back to the ok_button_text resource when the popup supplies no button text.
            val buttonLabel: ButtonLabel =
                if (buttonText != null) StringText(buttonText) else ResValue(R.string.ok_button_text)
            val onButtonClick = remember(eventHandler, popup) { PopupButtonAction(eventHandler, popup, 7) }
            val button = MessageBoxButton("id_alert_button_popup_splash", text = buttonLabel, autoClose = false, action = onButtonClick)
            // Remembered per handler only, because its tag is fixed and it does not read the
            // popup.
            val onDismiss = remember(eventHandler) { HomeEventAction(eventHandler, 2) }
            MessageBoxSheet(
                visible = true,
                title = title,
                message = description,
                primaryButton = button,
                onClose = onDismiss,
                autoClose = true
            )
        }

        if (state.vpnState.connectivityPopup) {
            val dialogTitle = stringResource(R.string.connectivity_dialog_title)
            val dialogMessage = stringResource(R.string.connectivity_dialog_message)
            val dialogButton = stringResource(R.string.ok_button_text)
            val onConfirm = remember(eventHandler) { HomeEventAction(eventHandler, 3) }
            val onDismiss = remember(eventHandler) { HomeEventAction(eventHandler, 4) }
            CustomAlertDialog(
                title = dialogTitle,
                message = dialogMessage,
                confirmButtonText = dialogButton,
                maxLines = Int.MAX_VALUE,
                onConfirm = onConfirm,
                onDismiss = onDismiss
            )
        }

        val askVpnPermissionSheetVisibility = state.vpnState.askVpnPermissionSheetVisibility
        val onVpnSheetConfirm = remember(eventHandler) { HomeEventAction(eventHandler, 5) }
        val onVpnSheetDismiss = remember(eventHandler) { HomeEventAction(eventHandler, 6) }
        // The sheet and its two callbacks are always composed, with visibility taken straight from
        // state.
        ProgressSection(askVpnPermissionSheetVisibility, onVpnSheetConfirm, onVpnSheetDismiss)

        val rateAppSheetVisibility = state.vpnState.rateAppSheetVisibility
        val onRateFirst = remember(eventHandler) { HomeEventAction(eventHandler, 7) }
        val onRateSecond = remember(eventHandler) { HomeEventAction(eventHandler, 8) }
        val onRateThird = remember(eventHandler) { HomeEventAction(eventHandler, 9) }
        ManifestMetadata(rateAppSheetVisibility, onRateFirst, onRateSecond, onRateThird)

        val notificationPermissionAsking = state.vpnState.notificationPermissionAsking
        val onNotificationPermissionResult = remember(eventHandler) { PermissionAnswer(eventHandler, 5) }
        // The notification permission is requested by its raw manifest name.
        RuntimePermissionHandler(
            "android.permission.POST_NOTIFICATIONS",
            notificationPermissionAsking,
            onNotificationPermissionResult
        )

        // The result is false when appUpdate is null, so the sheet stays hidden unless an update
        // exists and is forced.
        val isForceUpdate = state.vpnState.appUpdate?.isForce == true
        // Closing the sheet finishes this activity and the ones below it with the same affinity,
        // so a forced update cannot be dismissed while staying in the app.
        val onUpdateDismiss = remember(activity) { activity::finishAffinity }
        val updateTitle = stringResource(R.string.launch_screen_alert_update_app_title)
        val updateMessage = stringResource(R.string.launch_screen_alert_update_app_message)
        val updateNowLabel = ResValue(R.string.launch_screen_alert_update_app_button_update)
        val onUpdateNow = remember(eventHandler) { HomeEventAction(eventHandler, 10) }
        val updateNowButton = MessageBoxButton("id_button_update_now", text = updateNowLabel, autoClose = false, action = onUpdateNow)
        val updateLaterLabel = ResValue(R.string.alert_update_app_button_close)
        // The "later" button also calls finishAffinity, which leaves only updating or leaving the
        // app.
        val onUpdateLater = remember(activity) { activity::finishAffinity }
        val updateLaterButton = MessageBoxButton("id_button_update_later", text = updateLaterLabel, action = onUpdateLater)
        MessageBoxSheet(
            visible = isForceUpdate,
            title = updateTitle,
            message = updateMessage,
            primaryButton = updateNowButton,
            secondaryButton = updateLaterButton,
            onClose = onUpdateDismiss,
            autoClose = false,
            layout = ButtonOrientation.VERTICAL
        )

        // The state key rebuilds the object on each state change, but the LaunchedEffect below
        // restarts only on lifecycle transitions.
        val lifecycleStateEffect = remember(lifecycleState, state, eventHandler) {
            LifecycleStateEffect(state, eventHandler, lifecycleState, null)
        }
        LaunchedEffect(lifecycleState.value, lifecycleStateEffect as suspend CoroutineScope.() -> Unit)

        val vpnPermissionAsking = state.vpnState.askedVpnPermission
        val onVpnPermissionResult = remember(eventHandler) { PermissionAnswer(eventHandler, 6) }
        VpnPermissionHandler(vpnPermissionAsking, true, onVpnPermissionResult)

        val resumeEffect = remember(lifecycleState, eventHandler) {
            LifecycleResumeEffect(eventHandler, lifecycleState, null)
        }
        LaunchedEffect(lifecycleState.value, resumeEffect as suspend CoroutineScope.() -> Unit)

        // Remembered per event handler
        val onceAction = remember(eventHandler) { HomeEventAction(eventHandler, 11) }
        // The rememberUpdatedState holders keep their identity across recompositions while their
        // values track the latest state.
        val selectedServer = rememberUpdatedState(state.vpnState.selectedServer)
        val connectionState = rememberUpdatedState(state.vpnState.connectionState)
        val sessionInfo = rememberUpdatedState(state.vpnState.protocol)
        val connectionStats = rememberUpdatedState(state.vpnState.connectionCity)
        val connectionDetails = rememberUpdatedState(state.vpnState.geo)
        val promotion = rememberUpdatedState(state.vpnState.bannerStatus)
        val server = state.vpnState.selectedServer
        // The result is true only when a server is selected, that server is a favourite, and the
        // connection is Connected. A null server or any other connection state gives false.
        val favouriteConnected = rememberUpdatedState(
            server != null && server.isFavourite &&
                state.vpnState.connectionState == ConnectionState.Connected
        )
        val appUpdate = state.vpnState.appUpdate
        // The result is true for a non-forced update and false when there is no update or it is
        // forced. This means it is never true while the forced-update sheet is visible.
        val optionalUpdate = rememberUpdatedState(appUpdate != null && !appUpdate.isForce)
        // The timer values come from the view model's own flows, not from state.
        val timerState = viewModel.timerState.collectAsState()
        val timerStatus = viewModel.timerStatus.collectAsState()
        // Method references are remembered per view model so Content receives stable start and
        // stop lambdas.
        val startTimer = remember(viewModel) { viewModel::startTimer }
        val stopTimer = remember(viewModel) { viewModel::stopTimer }
        val action12 = remember(eventHandler) { HomeEventAction(eventHandler, 12) }
        val callback25 = remember(eventHandler) { HomeEventCallback(eventHandler, 25) }
        val callback26 = remember(eventHandler) { HomeEventCallback(eventHandler, 26) }
        val callback27 = remember(eventHandler) { HomeEventCallback(eventHandler, 27) }
        val callback28 = remember(eventHandler) { HomeEventCallback(eventHandler, 28) }
        val callback29 = remember(eventHandler) { HomeEventCallback(eventHandler, 29) }
        val action0 = remember(eventHandler) { HomeEventAction(eventHandler, 0) }
        val toggleCallback = remember(eventHandler) { ToggleCallback(eventHandler, 1) }
        val action1 = remember(eventHandler) { HomeEventAction(eventHandler, 1) }
        // The arguments are positional, so their order must match Content's parameter list.
        // Reordering them would silently swap values of the same type.
        Content(
            selectedServer,
            connectionState,
            connectionDetails,
            sessionInfo,
            connectionStats,
            action12,
            callback25,
            callback26,
            favouriteConnected,
            callback27,
            callback28,
            optionalUpdate,
            callback29,
            action0,
            promotion,
            toggleCallback,
            action1,
            onceAction,
            startTimer,
            stopTimer,
            timerStatus,
            timerState
        )
    }
}
