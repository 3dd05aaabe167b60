/*
 * Renders a themed clickable button as a Row holding one Text. Every color, padding, height,
 * border and underline is chosen from the variant, style, size and enabled arguments. Variant and
 * style are matched against singleton style objects by equality or type checks, and variants that
 * are not listed fall back to transparent colors. Clicks go through a throttle that drops taps
 * arriving too soon after the last accepted one, then call the latest onClick. Colors are carried
 * as resource ids and only turned into colors by colorResource where they are drawn.
 */
package app.ui

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.Typography
import free.vpn.proxy.astro.R
import ui.semantics.withTestId

@Composable
fun CustomButton(
    testId: Any?,
    text: String,
    modifier: Modifier = Modifier,
    variant: com.bumptech.glide.d = PrimaryStyle.INSTANCE,
    style: com.bumptech.glide.c = FilledStyle.instance,
    size: ButtonSize = ButtonSize.LARGE,
    enabled: Boolean = true,
    intervalMillis: Long = 500,
    onClick: () -> Unit,
    align: TextAlign = TextAlign.Start,
    shape: Shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default)),
    maxLines: Int = 1
) {
    // Holds the time of the last accepted click. It starts at 0, so the first click always passes
    // the interval check.
    var lastClickTime = remember { 0L }
    // The throttle lambda is rebuilt only when intervalMillis changes, so it reads this state to
    // still call the newest onClick.
    val currentOnClick by rememberUpdatedState(onClick)

    // Ignores clicks that arrive within intervalMillis of the last accepted one.
    val throttledOnClick: () -> Unit = remember(intervalMillis) {
        {
            val now = System.currentTimeMillis()
            // With intervalMillis 500, a click at 1000 is accepted, one at 1300 is dropped because
            // 300 < 500, and one at 1500 is accepted because 500 >= 500.
            if (now - lastClickTime >= intervalMillis) {
                lastClickTime = now
                currentOnClick()
            }
        }
    }

    // Shared by clickable and collectIsPressedAsState, so the pressed state read below reflects
    // touches on this Row.
    val interactionSource = remember { MutableInteractionSource() }

    // Base accent color for each variant. Any variant not listed here, including the social, text
    // and link ones, gets transparent.
    val primaryContent = remember(variant) {
        when (variant) {
            PrimaryStyle.INSTANCE -> R.color.primary_200
            DangerVariant.instance -> R.color.red_200
            SecondaryStyle.INSTANCE -> R.color.gray_600
            else -> android.R.color.transparent
        }
    }

    // Text color. Branches are checked in order, so a disabled button is gray_400 whatever its
    // variant. An enabled PrimaryStyle outline gives primary_200 text, while an enabled
    // PrimaryStyle fill gives white text on a primary_200 background.
    val primaryOrDefaultContainer = remember(enabled, variant, style) {
        when {
            !enabled -> R.color.gray_400
            variant is SocialStyle -> R.color.gray_700
            variant is TextStyle2 -> R.color.primary_200
            variant !is LinkVariant && style !is FilledStyle -> primaryContent
            else -> R.color.white
        }
    }

    val iconTextTint = remember(variant) {
        if (variant == SocialStyle.INSTANCE) null else primaryOrDefaultContainer
    }

    // Background color. It is not remembered, so it is recomputed on every recomposition, and
    // non-filled styles stay transparent.
    val containerColor = when {
        !enabled -> R.color.gray_200
        style is FilledStyle -> primaryContent
        else -> android.R.color.transparent
    }

    // Underline is set only for the two text-like variants, and the Text call drops it again when
    // the button is disabled.
    val textDecoration = remember(variant) {
        if (variant == TextStyle2.INSTANCE || variant == LinkVariant.instance) TextDecoration.Underline else null
    }

    // Border color used while the button is disabled.
    val enabledBorderFallback =
        if (variant == TextStyle2.INSTANCE) android.R.color.transparent else R.color.gray_200

    // Text-like variants get no padding and no minimum height, so they take the size of their
    // text.
    val horizontalPadding =
        if (variant == TextStyle2.INSTANCE || variant == LinkVariant.instance) 0.dp else AppDimens.horizontalPadding

    val verticalPadding = when {
        variant == TextStyle2.INSTANCE || variant == LinkVariant.instance -> 0.dp
        size == ButtonSize.LARGE -> AppDimens.verticalPaddingLarge
        else -> AppDimens.verticalPaddingSmall
    }

    val buttonHeight = when {
        variant == TextStyle2.INSTANCE || variant == LinkVariant.instance -> 0.dp
        size == ButtonSize.LARGE -> AppDimens.minHeightLarge
        else -> AppDimens.minHeightSmall
    }

    val isPressed by interactionSource.collectIsPressedAsState()
    // Only TextStyle2 dims to 70 percent while pressed. Its ripple indication is removed below, so
    // this dimming is its only press feedback.
    val alpha = if (variant == TextStyle2.INSTANCE) {
        if (isPressed) 0.7f else 1.0f
    } else {
        1.0f
    }

    val activeBorder = remember(variant, style) {
        // The secondary check must come first. Otherwise an outlined secondary button would fall
        // into the primaryContent branch and get gray_600.
        if (style == OutlineStyle.instance && variant is SecondaryStyle) {
            R.color.gray_300
        } else if (style == OutlineStyle.instance) {
            primaryContent
        } else {
            android.R.color.transparent
        }
    }

    val resolvedBorder = colorResource(
        id = if (enabled) activeBorder else enabledBorderFallback
    )

    val backgroundColor = colorResource(id = containerColor)

    // Background and border always use the default-radius rounded shape. The shape argument only
    // reaches clip, which applies to the modifiers and content after it.
    val buttonModifier = modifier
        .defaultMinSize(minHeight = buttonHeight)
        .alpha(alpha = alpha)
        .background(color = backgroundColor, shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
        .border(width = 1.dp, color = resolvedBorder, shape = RoundedCornerShape(dimensionResource(R.dimen.radius_default)))
        .clip(shape)
    val buttonModifierWithTag = buttonModifier.withTestId(testId)

    // clickable comes before padding, so the padded area is tappable too, and it is given the
    // throttled handler rather than onClick.
    Row(
        modifier = buttonModifierWithTag
            .clickable(
                interactionSource = interactionSource,
                indication = if (variant == TextStyle2.INSTANCE) null else LocalIndication.current,
                enabled = enabled,
                onClick = throttledOnClick
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.iconSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The link variant uses the medium label style, and every other variant uses the small
        // one.
        val textStyle = if (variant == LinkVariant.instance) {
            Typography.labelMedium
        } else {
            Typography.labelSmall
        }
        Text(
            text = text,
            color = colorResource(primaryOrDefaultContainer),
            textDecoration = if (enabled) textDecoration else null,
            textAlign = align,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = textStyle
        )
    }
}
