/*
 * Shows the update Header at full width and animates it in or out as visible changes. The download
 * and close callbacks pass through unchanged.
 */
package app.uikit

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CheckUpdateSnackBar(
    visible: Boolean,
    onDownloadClick: () -> Unit,
    onClose: () -> Unit,
) {
    AnimatedVisibility(
        modifier = Modifier.fillMaxWidth(),
        visible = visible,
    ) {
        Column {
            Header(
                onClose = onClose,
                onDownloadClick = onDownloadClick,
            )
        }
    }
}
