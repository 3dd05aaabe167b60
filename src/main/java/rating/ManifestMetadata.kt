/*
 * Shows the rate sheet through MessageBoxSheet, with the title and message from string resources,
 * two buttons with fixed ids for yes and no, and onLater as the sheet's close action.
 */
package rating

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.messagebox.MessageBoxButton
import app.messagebox.MessageBoxSheet
import app.messagebox.ResValue
import free.vpn.proxy.astro.R

/**
 * The home screen's rate sheet while [visible]: [onYes] likes the app, [onNo] does not, [onLater]
 * closes it.
 */
@Composable
fun ManifestMetadata(visible: Boolean, onYes: () -> Unit, onNo: () -> Unit, onLater: () -> Unit) {
    // Unlike ActionDialog, the sheet is always composed and gets visible as a parameter, so
    // MessageBoxSheet itself decides whether it is shown.
    MessageBoxSheet(
        visible = visible,
        title = stringResource(R.string.home_rate_sheet_title),
        message = stringResource(R.string.home_rate_sheet_message),
        primaryButton = MessageBoxButton("id_home_rate_sheet_yes", text = ResValue(R.string.home_rate_sheet_yes), action = onYes),
        secondaryButton = MessageBoxButton("id_home_rate_sheet_no", text = ResValue(R.string.home_rate_sheet_no), action = onNo),
        onClose = onLater,
    )
}
