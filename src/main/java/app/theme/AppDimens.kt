/*
 * Holds the app's fixed dp sizes in one object, so every layout reads the same steps. Many names
 * share a value (spaceSmall, spacing, itemSpacing, rowSpacing and iconSpacing are all 8.dp), and
 * changing one leaves the others unchanged.
 */
package app.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing and size steps of the app's layouts. a..q are the plain spacing steps, smallest first.
 */
object AppDimens {
    val a = 4.dp
    val b = 6.dp
    val d = 8.dp
    val e = 12.dp
    val g = 14.dp
    val h = 16.dp
    val l = 20.dp
    val m = 24.dp
    val n = 28.dp
    val o = 32.dp
    val q = 40.dp

    val spaceSmall = 8.dp
    val spaceMedium = 16.dp
    val spaceLarge = 24.dp
    val spacing = 8.dp
    val spacingItem = 8.dp
    val spacingBlock = 16.dp
    val spacingSection = 24.dp
    val itemSpacing = 8.dp
    val rowSpacing = 8.dp
    val iconSpacing = 8.dp
    val textSpacing = 4.dp
    val titleSpacing = 8.dp
    val descriptionSpacing = 8.dp
    val headerSpacing = 16.dp
    val sectionSpacing = 24.dp
    val buttonSpacing = 12.dp
    val contentSpacing = 16.dp
    val splashContentSpacing = 16.dp
    val splashContentTopPadding = 64.dp

    val padding = 16.dp
    val paddingHorizontal = 16.dp
    val horizontalPadding = 16.dp
    val verticalPadding = 12.dp
    /**
     * verticalPaddingLarge is only 2.dp above verticalPadding, and verticalPaddingSmall 4.dp below
     * it.
     */
    val verticalPaddingLarge = 14.dp
    val verticalPaddingSmall = 8.dp
    val contentPadding = 16.dp
    val bottomPadding = 24.dp
    val sheetPadding = 24.dp
    val labelStartPadding = 16.dp
    val labelTopPadding = 4.dp
    val iconEndPadding = 8.dp
    val iconBoxStartPadding = 12.dp

    /**
     * minHeightLarge and defaultHeight are both 48.dp, and smallHeight is 4.dp above
     * minHeightSmall.
     */
    val minHeightLarge = 48.dp
    val minHeightSmall = 36.dp
    val defaultHeight = 48.dp
    val smallHeight = 40.dp
    val switchHeight = 24.dp
    val snackBarHeight = 56.dp
    val handleWidth = 32.dp
    val handleHeight = 4.dp
    val buttonMinWidth = 120.dp
    val loadingTitleWidth = 160.dp
    /**
     * The RTL timer box is 8.dp wider than the LTR one, 104.dp against 96.dp.
     */
    val timerWidthLtr = 96.dp
    val timerWidthRtl = 104.dp

    val iconSize = 24.dp
    val closeIconSize = 24.dp
    /**
     * With a 24.dp icon, the 32 by 24 dp box fits it exactly in height and leaves 8.dp across.
     */
    val iconBoxWidth = 32.dp
    val iconBoxHeight = 24.dp
    val logoSize = 64.dp
    val logoHeight = 24.dp

    val borderWidth = 1.dp
    val cornerRadius = 12.dp
    val sheetCornerRadius = 24.dp
}
