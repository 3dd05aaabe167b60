/*
 * Draws one server row on a white box: a flag image, a label with an optional subtitle, then an
 * optional count badge and an optional end icon. When enabled, the flag and the text column get
 * the same click modifier, built from ClickWithDelayLambda with onClick and checked; otherwise
 * both get disabledClickable. Test ids from testIdPack go on the flag, the label and the subtitle.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppDimens
import app.theme.Typography

import free.vpn.proxy.astro.R
import androidx.compose.ui.composed
import coil.compose.AsyncImage
import ui.semantics.withTestId

@Composable
fun CustomServers(
    modifier: Modifier,
    testIdPack: TestIdPack,
    text: String,
    secondText: String? = null,

    endIcon: ServerEndIconState?,
    count: Int?,
    flagResName: String,
    enabled: Boolean = true,
    checked: Boolean = true,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // Flag drawable is looked up by its resource name
    val flagResId = remember(flagResName) {
        // getIdentifier returns 0 when no drawable has that name, and that 0 is then passed on as
        // the image model; keying on flagResName repeats the lookup only when the name changes.
        context.resources.getIdentifier(flagResName, "drawable", context.packageName)
    }

    Box(
        modifier = modifier
            .background(colorResource(id = R.color.white)),
        contentAlignment = Alignment.TopStart,
    ) {
        // IntrinsicSize.Min sizes the row to its tallest child, so the column's fillMaxHeight
        // stretches to that height and not further; animateContentSize animates the resize when
        // the badge or icon appears.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(horizontal = AppDimens.l, vertical = AppDimens.h)
                .animateContentSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val flagModifier = Modifier
                .width(AppDimens.q)
                .height(AppDimens.q)
                .withTestId(testIdPack.testTag)

            // The enabled check picks the click modifier for the flag and repeats below for the
            // text column, so both areas respond the same way.
            AsyncImage(modifier = if (enabled) {
                flagModifier.then(Modifier.composed { ClickWithDelayLambda(1, onClick, checked)(this, null, null) as Modifier })
            } else {
                flagModifier.then(Modifier.disabledClickable())
            }, model = flagResId, contentDescription = null)

            // weight(1f) gives the text column all width left after the flag, badge and icon,
            // pushing the last two to the end.
            val columnModifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(start = AppDimens.g)

            Column(
                modifier = if (enabled) {
                    columnModifier.then(Modifier.composed { ClickWithDelayLambda(1, onClick, checked)(this, null, null) as Modifier })
                } else {
                    columnModifier.then(Modifier.disabledClickable())
                },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    modifier = Modifier.withTestId(testIdPack.labelTag),
                    color = colorResource(id = free.vpn.proxy.astro.R.color.gray_300),
                    overflow = TextOverflow.Ellipsis,
                    style = Typography.subheadline
                )

                // Null or empty secondText emits no subtitle and no description test id.
                if (!secondText.isNullOrEmpty()) {
                    Text(
                        text = secondText,
                        modifier = Modifier.withTestId(testIdPack.descriptionId),
                        color = colorResource(id = free.vpn.proxy.astro.R.color.gray_300),
                        overflow = TextOverflow.Ellipsis,
                        style = Typography.caption
                    )
                }
            }
            // New receives count directly, so it gets null while the badge's exit animation runs.
            AnimatedVisibility(
                visible = count != null,
                content = {
                    New(count)
                }
            )
            // The end icon likewise stays composed, possibly null, until its exit animation ends.
            AnimatedVisibility(
                visible = endIcon != null,
                content = {
                    ClickWithDelayLambda(0, endIcon, checked)(this, null, null)
                }
            )
        }
    }
}
