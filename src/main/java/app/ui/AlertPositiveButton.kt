/*
 * Shows a single confirm button centered in a full-width padded row. Pressing it calls onClick,
 * and its label is buttonText or, when that is null, the OK string resource.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppDimens
import free.vpn.proxy.astro.R

class AlertPositiveButton(
    val onDismiss: () -> Unit,
    val buttonText: String?,
    val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Padding is contentSpacing on every side, and spacedBy with CenterHorizontally centers
        // the lone button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.contentSpacing, vertical = AppDimens.contentSpacing),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.contentSpacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The minimum width stops short labels from shrinking the button, and the fixed testId
            // lets UI tests find it.
            CustomButton(
                modifier = Modifier.defaultMinSize(minWidth = AppDimens.buttonMinWidth),
                onClick = onClick,
                testId = "id_alert_button_positive",
                text = buttonText ?: stringResource(R.string.ok_button_text),
            )
        }
    }
}
