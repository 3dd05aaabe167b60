package popups

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.CustomAlertDialog
import free.vpn.proxy.astro.R

/**
 * The menu's logout dialog (R8 had merged it into ButtonLabel): shown while [visible]; its button
 * confirms, onButtonDismiss runs with the button and onDismiss when it is closed from outside.
 */
@Composable
fun ActionDialog(visible: Boolean, onConfirm: () -> Unit, onButtonDismiss: () -> Unit, onDismiss: () -> Unit) {
    if (visible) {
        CustomAlertDialog(
            title = stringResource(R.string.logout_dialog_title),
            message = stringResource(R.string.logout_dialog_message),
            confirmButtonText = stringResource(R.string.logout_dialog_confirm),
            onConfirm = onConfirm,
            onButtonDismiss = onButtonDismiss,
            onDismiss = onDismiss,
        )
    }
}
