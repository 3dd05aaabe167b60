@file:JvmName("ProgressSection")

package app.vpn2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.messagebox.MessageBoxButton
import app.messagebox.MessageBoxSheet
import app.messagebox.ResValue
import free.vpn.proxy.astro.R

/**
 * The sheet that asks for the VPN permission before the first connection: the permission picture, a title and a text,
 * with a button that goes on to the system request (onConfirm). Closing the sheet calls onDismiss.
 */
@Composable
fun ProgressSection(visible: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    MessageBoxSheet(
        visible = visible,
        title = stringResource(R.string.vpn_permission_sheet_title),
        message = stringResource(R.string.vpn_permission_sheet_description),
        primaryButton = MessageBoxButton("id_vpn_permission_sheet_button_ok", text = ResValue(R.string.ok_button_text), action = onConfirm),
        onClose = onDismiss,
        content = {
            Image(
                painter = painterResource(id = R.drawable.background_permission_vpn),
                contentDescription = null,
                modifier = Modifier.clip(RoundedCornerShape(dimensionResource(id = R.dimen.radius_default))).fillMaxWidth(),
                contentScale = ContentScale.Crop,
            )
        },
    )
}
