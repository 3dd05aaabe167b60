/*
 * Draws a white menu row with an optional leading icon, a text label and an optional trailing
 * icon, laid out in a line with spacing and padding from AppDimens. Clicks reach onClick only when
 * clickable is true; otherwise the row does not handle clicks.
 */
@file:JvmName("CustomMenuButtonBase")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import free.vpn.proxy.astro.R
import app.theme.AppDimens
import app.theme.Typography as AppTypography

@Composable
fun CustomMenuButtonBasic(
    modifier: Modifier,
    text: String,
    clickable:Boolean,
    leadingIcon: (@Composable BoxScope.() -> Unit)? = null,
    trailingIcon: (@Composable BoxScope.() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    val white = colorResource(id = R.color.white)
    // Despite its name, this is the gray_600 colour used for the label.
    val TXT_COL_BLACK = colorResource(id = free.vpn.proxy.astro.R.color.gray_600)
    val bodyLarge = AppTypography.bodyLarge

    Box(
        modifier = modifier
            .background(white)
            .then(
                if (clickable) {
                    // When onClick is null, taps on a clickable row are accepted and ignored.
                    Modifier.clickable { onClick?.invoke() }
                } else Modifier
            )
        ,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacing),
            modifier = Modifier
                .padding(horizontal = AppDimens.padding, vertical = AppDimens.padding)
                .fillMaxWidth()
        ) {
            leadingIcon?.let {
                Box(contentAlignment = Alignment.Center) {
                    // Each icon lambda runs in its own centred Box, which supplies its BoxScope
                    // receiver.
                    leadingIcon.invoke(this)
                }
            }

            // With empty text no label is drawn, so the two icons sit next to each other.
            if (text.isNotEmpty())
                // weight(1f) gives the label all width left after the icons, which pushes the
                // trailing icon to the end.
                Text(
                    text = text,
                    style = bodyLarge,
                    color = TXT_COL_BLACK,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )

            trailingIcon?.let {
                Box(contentAlignment = Alignment.Center) {
                    trailingIcon.invoke(this)
                }
            }

        }
    }
}
