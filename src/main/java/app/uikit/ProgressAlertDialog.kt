package app.uikit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.CenteredCircularProgressIndicator

/**
 * The blocking progress dialog, as ProgressAlertDialogKt.java (its compiled copy) draws it: the
 * remembered no-op callback (ProviderSwitch 0) replaces the one passed in, back press and outside
 * taps do not dismiss it, and its content is the centred progress indicator (DispatchLambda 0).
 */
@Composable
fun ProgressAlertDialog(modifier: Modifier, onDismiss: (() -> Unit)?) {
    val dismiss = remember<() -> Unit> { {} }
    Dialog(
        onDismissRequest = remember(dismiss) { { dismiss() } },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        CenteredCircularProgressIndicator(modifier)
    }
}
