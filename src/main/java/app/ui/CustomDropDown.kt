/*
 * Draws a rounded chip-style selector with one line of text beside a chevron, and reports taps
 * through onClick. The outer modifier chain sets the shape, height and background, tags the box
 * for tests and adds the border. Clicks are attached only when the selector is enabled. The
 * chevron's rotation follows isSelect, so the caller owns the open or closed state and must flip
 * isSelect itself.
 */
package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.theme.AppDimens
import app.theme.Typography
import free.vpn.proxy.astro.R
import ui.semantics.withTestId

/**
 * isSelect only drives the chevron rotation, and the text and background colors never change with
 * it. chipStyle only picks the height: SMALL gets AppDimens.smallHeight and any other value gets
 * the default height. separatorColor defaults to transparent, so the border is invisible unless
 * the caller passes a color.
 */
@Composable
fun customDropDown(
    modifier: Modifier,
    text: String,
    isSelect: Boolean,
    enabled: Boolean = true,
    chipStyle: ChipStyle = ChipStyle.LARGE,
    onClick: () -> Unit,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default)),
    backgroundColor: Color = colorResource(R.color.gray_100),
    separatorColor: Color = colorResource(android.R.color.transparent)
) {
    val textColor = colorResource(R.color.gray_400)
    val textStyle = Typography.subheadline
    val borderWidth = AppDimens.borderWidth
    val dropDownHeight =
        if (chipStyle == ChipStyle.SMALL) AppDimens.smallHeight else AppDimens.defaultHeight
    // Clipping comes first, so the background and the border drawn later are both confined to the
    // rounded shape.
    val outerModifier = modifier
            .clip(shape)
            .height(dropDownHeight)
            .background(color = backgroundColor)
            .withTestId("id_settings_protocol_dropdown_view").border(width = borderWidth, color = separatorColor, shape = shape)
    // When disabled, no click handler is attached at all, so taps produce no click or ripple.
    // then(Modifier) leaves the chain unchanged.
    val finalModifier =
        if (enabled) outerModifier.then(Modifier.clickable(onClick = onClick)) else outerModifier.then(Modifier)

    Box(modifier = finalModifier) {
        val rowModifier = Modifier
            .padding(
                horizontal = AppDimens.horizontalPadding,
                vertical = AppDimens.verticalPadding
            )
            .fillMaxSize()
        val rowArrangement = Arrangement.spacedBy(AppDimens.itemSpacing)
        Row(
            modifier = rowModifier,
            horizontalArrangement = rowArrangement,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width left after the icon and spacing. A long
            // label is ellipsized instead of pushing the chevron out.
            val modifierTag = Modifier.weight(1.0f).withTestId("id_settings_protocol_dropdown_text")
            Text(
                text = text,
                modifier = modifierTag,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                style = textStyle
            )
            // Animates from the current angle whenever isSelect changes. For example, false to
            // true turns the chevron from 0 to 180 degrees.
            val rotationAngle = animateFloatAsState(
                targetValue = if (isSelect) 180.0f else 0.0f,
                label = ""
            )
            val iconRotationModifier = Modifier.withTestId("ID_SETTINGS_PROTOCOL_DROPDOWN_ICON").rotate(rotationAngle.value)
            // contentDescription is null, so the chevron is announced as decorative.
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null,
                modifier = iconRotationModifier,
                tint = colorResource(R.color.primary_200)
            )
        }
    }
}
