/*
 * Draws a top-aligned row with an icon followed by a text. By default the icon is a check mark
 * tinted with the primary color and the text is gray. The caller's arrangement positions the two
 * children.
 */
package app.messagebox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import ui.semantics.withTestId
import app.theme.Typography
import free.vpn.proxy.astro.R

@Composable
fun Note(modifier: Modifier, text: String, textColor: Int = R.color.gray_400, iconRes: Int = R.drawable.ic_check, iconColor: Int = R.color.primary_200, horizontalArrangement: Arrangement.Horizontal, tag: String?) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        // The null content description marks the icon as decorative, so accessibility services
        // skip it.
        Icon(painterResource(iconRes), null, tint = colorResource(iconColor))

        // Weight 1f gives the text all width left after the icon so long text wraps instead of
        // pushing the icon away; the test id is attached to the text.
        Text(text, Modifier.weight(1f).withTestId(tag), colorResource(textColor), style = Typography.subtitle)
    }
}
