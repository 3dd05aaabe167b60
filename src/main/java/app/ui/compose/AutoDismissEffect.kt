/*
 * Runs as a disposable effect that drives shared visibility state and returns a
 * TimerDisposableEffect holding its timer and callback.
 */
package app.ui.compose

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.DisposableEffectScope
import java.util.Timer

class AutoDismissEffect(
    val visibleState: MutableTransitionState<Boolean>,
    val delayMillis: Long,
    val onDismiss: SnackState
) : Function1<DisposableEffectScope, Any> {
    // Shows the content, then schedules it to be hidden again after the delay.
    override fun invoke(scope: DisposableEffectScope): Any = visibleState.apply {
        targetState = true
    }.let {
        // A daemon timer thread does not keep the process alive while the hide is pending.
        Timer("Animation Timer", true).apply {
            schedule(HideTimerTask(visibleState, onDismiss), delayMillis)
        }
    }.let { TimerDisposableEffect(0, it, onDismiss) }
}
