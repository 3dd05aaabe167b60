/*
 * Shows a gray circular progress spinner centred inside a box that takes all the space the
 * caller's modifier allows.
 */
@file:JvmName("CenteredProgressIndicators")

package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import free.vpn.proxy.astro.R

@Composable
fun CenteredCircularProgressIndicator(modifier: Modifier = Modifier) {
    // fillMaxSize is chained after the caller's modifier, so a size the caller sets limits the box
    // instead of being overridden.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = colorResource(R.color.gray_300))
    }
}
