package rating

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.messagebox.MessageBoxButton
import app.messagebox.MessageBoxSheet
import app.messagebox.ResValue
import free.vpn.proxy.astro.R

/**
 * The home screen's rate sheet while [visible]: [onRate] goes on to rating, [onLater] puts it
 * off, [onDismiss] closes it.
 */
@Composable
fun ManifestMetadata(visible: Boolean, onRate: () -> Unit, onLater: () -> Unit, onDismiss: () -> Unit) {
    MessageBoxSheet(
        visible = visible,
        title = stringResource(R.string.home_rate_sheet_title),
        message = stringResource(R.string.home_rate_sheet_message),
        primaryButton = MessageBoxButton("id_home_rate_sheet_rate", text = ResValue(R.string.home_rate_sheet_rate), action = onRate),
        secondaryButton = MessageBoxButton("id_home_rate_sheet_later", text = ResValue(R.string.home_rate_sheet_later), action = onLater),
        onClose = onDismiss,
    )
}
