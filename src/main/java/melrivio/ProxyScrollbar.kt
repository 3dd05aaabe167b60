package melrivio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.colorResource
import app.theme.AppDimens
import free.vpn.proxy.astro.R

/**
 * The listener a scrolling column and its ProxyScrollbar share: the column scrolls through it
 * (proxyListener) and the scrollbar reads where the column stands from it.
 */
class ProxyListener(val state: ScrollState)

@Composable
fun rememberProxyListener(): ProxyListener {
    val state = rememberScrollState()
    return remember(state) { ProxyListener(state) }
}

/** Makes the column scroll vertically through the listener. */
fun Modifier.proxyListener(listener: ProxyListener): Modifier = verticalScroll(listener.state)

/**
 * A thin thumb at the edge of the scrolling area: its length is the visible share of the content
 * and its offset follows the scroll position. Nothing is drawn while the content fits (or before
 * the column has been measured, when maxValue is still Int.MAX_VALUE).
 */
@Composable
fun ProxyScrollbar(listener: ProxyListener, modifier: Modifier = Modifier) {
    val color = colorResource(R.color.gray_300)
    Canvas(modifier.fillMaxHeight().width(AppDimens.a)) {
        val state = listener.state
        val max = state.maxValue
        if (max == 0 || max == Int.MAX_VALUE) return@Canvas
        val viewport = state.viewportSize.toFloat()
        val length = size.height * viewport / (viewport + max)
        val offset = (size.height - length) * state.value / max
        drawRect(color, Offset(0f, offset), Size(size.width, length))
    }
}
