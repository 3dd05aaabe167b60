/*
 * Draws an update banner as a full-width bar of fixed height. On the left are the logo and,
 * stacked beside it, a message and a download link, and a close icon sits at the right edge. The
 * banner keeps no state: onDownloadClick runs from the link and onClose from the icon, so the
 * caller decides whether it shows.
 */
package app.uikit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.Typography
import app.ui.CustomButton
import app.ui.LinkVariant
import free.vpn.proxy.astro.R

/**
 * The "new version available" banner: logo, text and a download link, with a close icon at the end (ComposeBlock kind 1).
 */
@Composable
fun Header(onClose: () -> Unit, onDownloadClick: () -> Unit) {
    // The Box lets the close icon overlay the Row and align to the end on its own, and the
    // disabled clickable gives the bar's body no tap action.
    Box(
        Modifier
            .fillMaxWidth()
            .height(AppDimens.snackBarHeight)
            .background(colorResource(R.color.primary_200))
            .clickable(enabled = false) {},
    ) {
        // The Row pads only its start and does not fill the width, so the close icon is placed
        // independently at the Box's end.
        Row(
            Modifier
                .padding(start = AppDimens.contentPadding)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_logo_app_update),
                contentDescription = null,
                modifier = Modifier.size(AppDimens.logoSize),
            )
            // The message sits above the link, both aligned to the start.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.new_version_available),
                    color = colorResource(R.color.white),
                    style = Typography.labelMedium,
                )
                // The link only calls onDownloadClick, and the banner does not close itself after
                // a download tap.
                CustomButton(
                    testId = "id_button_download_the_app",
                    text = stringResource(R.string.download_btn),
                    variant = LinkVariant.instance,
                    shape = RoundedCornerShape(AppDimens.cornerRadius),
                    onClick = onDownloadClick,
                )
            }
        }
        // Clickable comes after padding and size, so only the icon's sized area takes taps and its
        // end padding does not.
        Icon(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = null,
            modifier = Modifier
                .padding(end = AppDimens.iconEndPadding)
                .size(AppDimens.closeIconSize)
                .clickable(onClick = onClose)
                .align(Alignment.CenterEnd),
            tint = colorResource(R.color.white),
        )
    }
}
