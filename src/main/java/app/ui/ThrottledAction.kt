package app.ui

import kotlin.jvm.internal.Ref

// Runs the action only when more than intervalMs have passed since the last recorded run.
class ThrottledAction(
    val lastRun: Ref.LongRef,
    val intervalMs: Long,
    val action: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        val now = System.currentTimeMillis()
        // The check is strictly greater: with lastRun 1000 and intervalMs 500, a call at 1500 is
        // skipped and one at 1501 runs.
        if (now - lastRun.element > intervalMs) {
            lastRun.element = System.currentTimeMillis()
            action.invoke()
        }
    }
}
