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
 * The default onDismiss is remembered, so recomposition keeps the same instance. onDismissRequest
 * handles dismissal from outside the dialog, and onDismiss only goes to the buttons.
 */
@Composable
fun CustomAlertDialog(
    title: String = "",
    message: String,
    buttonText: String? = null,
    text: String = "",
    kind: Int = 2,
    count: Int = 4,
    positiveButtonClick: () -> Unit,
    onDismiss: () -> Unit = remember { {} },
    onDismissRequest: () -> Unit,
    messageType: MessageType = MessageType.DEFAULT
) {
    AlertDialog(
        containerColor = colorResource(R.color.white),
        shape = RoundedCornerShape(dimensionResource(free.vpn.proxy.astro.R.dimen.radius_3xl)),
        modifier = Modifier.wrapContentWidth(),
        onDismissRequest = onDismissRequest,
        confirmButton = { AlertPositiveButton(onDismiss, buttonText, positiveButtonClick)() },
        title = { AlertBodyContent(title, messageType, kind, message)() }
    )
}
