/*
 * Acts as a composable callable whose behavior depends on kind. Kind 0 draws a fixed-size
 * clickable box holding the end icon from a ServerEndIconState payload. Any other kind treats
 * payload as an action and p1 as a Modifier. When enabled, it returns that Modifier with a click
 * handler added. In that branch a remembered Boolean state starts true, and its current value and
 * setter go to both ConditionalInvoker and ScheduledAction.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.theme.AppDimens
import app.display.ConditionalInvoker
import app.display.ScheduledAction

internal class ClickWithDelayLambda(
    val kind: Int,
    val payload: Any?,
    val enabled: Boolean,
) {
    @Composable
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null payload still gives an empty box that is clickable when enabled, but the
                // click does nothing and no icon is drawn.
                val endIconState = payload as ServerEndIconState?
                val p1 = p1 as AnimatedVisibilityScope
                // The click lambda is remembered per endIconState, so a new one is built only when
                // a different state object arrives. Padding comes after clickable, so the start
                // padding lies inside the touch area.
                val modifier = Modifier
                    .width(AppDimens.iconBoxWidth)
                    .height(AppDimens.iconBoxHeight)
                    .clickable(
                        enabled = enabled,
                        onClick = remember(endIconState) {
                            { endIconState?.onClick?.invoke() }
                        },
                    ).padding(start = AppDimens.iconBoxStartPadding)
                Box(
                    modifier = modifier,
                    contentAlignment = Alignment.Center,
                ) {
                    endIconState?.let {
                        val resource = remember(it.iconRes) { it.iconRes }
                        val colorRes = remember(it.iconTitleColorRes) { it.iconTitleColorRes }
                        Icon(
                            painter = painterResource(resource),
                            contentDescription = null,
                            tint = colorResource(colorRes),
                        )
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val action = payload as () -> Unit
                val modifier = p1 as Modifier
                // The state outlives recompositions. Its value and setter reach the helpers by
                // value, so those helpers are rebuilt through their remember keys each time the
                // value flips.
                val loggedOfId = remember { mutableStateOf(true) }
                val (loggedOf, setLoggedOf) = loggedOfId
                if (enabled) {
                    // Rebuilt whenever loggedOf, action or the setter changes, so the click always
                    // calls a ConditionalInvoker holding the current value.
                    val delayed = remember(loggedOf, action, setLoggedOf) {
                        ConditionalInvoker(loggedOf, action, setLoggedOf)
                    }
                    // This clickable has no enabled flag of its own. The enabled check above gates
                    // the whole branch instead.
                    val withStartDelay = modifier.clickable(onClick = { delayed.invoke() })
                    // 1000 ms is the click delay the scheduled action is keyed on
                    val onDisappear = remember(loggedOf, 1000L, setLoggedOf) {
                        ScheduledAction(loggedOf, setLoggedOf)
                    }
                    // Each change of loggedOf cancels the running coroutine and starts a new one
                    // that passes its CoroutineScope to ScheduledAction.
                    LaunchedEffect(loggedOf) { onDisappear(this) }
                    withStartDelay
                } else {
                    // When disabled, the caller's Modifier comes back unchanged, with no click
                    // handling and no effect launched.
                    modifier
                }
            }
        }
    }
}
