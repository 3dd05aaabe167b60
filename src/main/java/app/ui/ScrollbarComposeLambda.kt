/*
 * Acts as a three-argument composable callable whose behavior depends on kind. Kind 0 draws a
 * fixed-size box with an optional flag image. Kind 1 builds a vertical scrolling Modifier chain
 * around a ValueScrollState. Kind 2 returns a CapturingLambda made from captured and p2, and any
 * other kind calls c on captured and returns Unit. Each branch casts captured and the arguments,
 * so a kind paired with the wrong value type throws ClassCastException.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import app.theme.AppDimens
import gl.h_2
import il.f_2
import il.k_2
import kotlin.coroutines.CoroutineContext
import melrivio.ScrollLayout
import melrivio.ScrollSemantics
import melrivio.ValueScrollState
import melrivio.verticalClipModifier

class ScrollbarComposeLambda(
    val captured: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    @Composable
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null flagId leaves the box empty but keeps its size, so the layout does not
                // shift.
                val flagId = captured as Int?
                val p1 = p1 as AnimatedVisibilityScope
                Box(
                    modifier = Modifier
                        .width(AppDimens.iconBoxWidth)
                        .height(AppDimens.iconBoxHeight)
                        .padding(start = AppDimens.iconBoxStartPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    flagId?.let {
                        Image(painter = painterResource(id = flagId), contentDescription = null, modifier = Modifier)
                    }
                }
            }
            1 -> {
                val scrollState = captured as ValueScrollState
                val coroutineScope = rememberCoroutineScope()
                val layoutDirection = LocalLayoutDirection.current
                // Three of the keys are constants, so only a new scrollState or coroutineScope
                // rebuilds the controller.
                val controller = remember(true, scrollState, false, true, coroutineScope) {
                    ScrollSemantics(false, scrollState, coroutineScope)
                }
                val semantics = Modifier.semantics(properties = controller)
                // With reverseDirection true, a vertical drag upward moves toward larger scroll
                // values, as in ordinary top-down lists. Sharing the state's interactionSource
                // lets drags show up there.
                val mouseWheel = Modifier.scrollable(
                    state = scrollState,
                    orientation = Orientation.Vertical,
                    enabled = true,
                    reverseDirection = true,
                    flingBehavior = null,
                    interactionSource = scrollState.interactionSource,
                )
                val sliding = ScrollLayout(scrollState)
                // The parts are chained in a fixed order: semantics, gesture handling, clipping,
                // then the ScrollLayout layout.
                semantics
                    .then(mouseWheel)
                    .then(verticalClipModifier)
                    .then(sliding)
            }

            2 -> {
                val pref = captured as f_2
                p1 as h_2
                // The result of this branch is the new CapturingLambda object, not Unit.
                CapturingLambda(3, pref, p2)
            }

            else -> {
                // The arguments are cast as Throwable, Unit and CoroutineContext, and a p2 that is
                // not Unit throws. Only captured is used afterwards.
                val emitter = captured as k_2
                val throwable = p1 as Throwable
                val any = p2 as Unit
                val ctx = p3 as CoroutineContext
                emitter.c()
                Unit
            }
        }
    }
}
