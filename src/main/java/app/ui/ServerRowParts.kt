package app.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.AppDimens

/**
 * The server row's load icon (loadImgRes) in the icon box. A null id still leaves the box at full size, so rows line up.
 */
@Composable
fun New(loadImgRes: Int?) {
    Box(
        modifier = Modifier
            .width(AppDimens.iconBoxWidth)
            .height(AppDimens.iconBoxHeight)
            .padding(start = AppDimens.iconBoxStartPadding),
        contentAlignment = Alignment.Center,
    ) {
        loadImgRes?.let {
            Image(painter = painterResource(id = it), contentDescription = null, modifier = Modifier)
        }
    }
}

/** A disabled row part: clickable but never enabled, so taps do nothing. */
fun Modifier.disabledClickable(): Modifier = clickable(enabled = false, onClick = {})
