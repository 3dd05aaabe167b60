/*
 * Composable banner slot that always renders a Spacer padded for the navigation bars. It first
 * remembers a LifecycleHolder tied to the current lifecycle owner. It then logs that the banner
 * block is hidden and emits the spacer.
 */
@file:JvmName("BannerView2")

package app.compose.view

import android.util.Log
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.data.LoadState

@Composable
fun showBanner(
    modifier: Modifier,
    bannerStatus: LoadState,
    frameLayout: FrameLayout,
    isPremium: Int,
    isLoadable: Int,
    loadBanner: Function3<*, *, *, *>,
    stopBanner: () -> Unit
) {
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the holder is rebuilt only when the owner changes.
    remember(lifecycleOwner) {
        val lifecycleScope: androidx.lifecycle.LifecycleCoroutineScope = lifecycleOwner.lifecycleScope
        LifecycleHolder(lifecycleOwner, lifecycleScope)
    }
    val status: LoadState = LoadState.Disabled
    Log.d("HomeScreenBanner", "\uD83D\uDEAB showBannerBlock = false \u2192 Spacer() shown")
    // Padding for the navigation bars gives the spacer the bar height, keeping later content above
    // the system bar.
    Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars))
}
