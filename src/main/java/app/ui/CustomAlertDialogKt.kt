/*
 * Shows a Material 3 alert dialog with a white container, corners rounded by a dimension resource
 * and width wrapped to its content. The button is delegated to AlertPositiveButton and the body to
 * AlertBodyContent.
 */
package app.ui

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import free.vpn.proxy.astro.R

/**
 * The default onButtonDismiss is remembered, so recomposition keeps the same instance. onDismiss
 * handles dismissal from outside the dialog, and onButtonDismiss only goes to the buttons.
 */
@Composable
fun CustomAlertDialog(
    title: String = "",
    message: String,
    confirmButtonText: String? = null,
    text: String = "",
    maxLines: Int = 2,
    count: Int = 4,
    onConfirm: () -> Unit,
    onButtonDismiss: () -> Unit = remember { {} },
    onDismiss: () -> Unit,
    messageType: MessageType = MessageType.DEFAULT
) {
    // Both helpers return a composable that the slot invokes at once. Only the confirm and title
    // slots are filled, so the message appears in the title area and there is no separate dismiss
    // button.
    AlertDialog(
        containerColor = colorResource(R.color.white),
        shape = RoundedCornerShape(dimensionResource(free.vpn.proxy.astro.R.dimen.radius_3xl)),
        modifier = Modifier.wrapContentWidth(),
        onDismissRequest = onDismiss,
        confirmButton = { AlertPositiveButton(onButtonDismiss, confirmButtonText, onConfirm)() },
        title = { AlertBodyContent(title, messageType, maxLines, message)() }
    )
}
