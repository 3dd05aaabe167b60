/*
 * Wraps a pass-through of a Modifier in a Compose replace group, with trace events emitted only
 * while a trace is running.
 */
package app.display

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier


// Returns the modifier unchanged
object ConditionalModifier : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ): Modifier {
        // The same group key must be passed to endReplaceGroup, and the group has to close before
        // returning so the composer's group structure stays balanced.
        composer.startReplaceGroup(174301594)
        // The start and end events bracket no work, and both are skipped unless tracing is active.
        if (isTraceInProgress()) {
            traceEventStart(
                174301594,
                changed,
                -1,
                "com.vpnapp.uikit.utils.conditional.<anonymous> (ConditionalModifier.kt:8)"
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return modifier
    }
}
