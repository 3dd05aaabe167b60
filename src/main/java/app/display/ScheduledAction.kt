/*
 * Runs as a suspend lambda in a coroutine scope. For kind 0, it waits one second and then calls a
 * Boolean callback with true unless immediate is set, and it returns Unit for every kind.
 */
package app.display

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay


class ScheduledAction(
    val kind: Int,
    val target: Any,
    val immediate: Boolean
) : suspend (CoroutineScope) -> Any? {

    /**
     * Fixes kind to 0 and stores the callback as target.
     */
    constructor(immediate: Boolean, callback: Function1<Boolean, Unit>) : this(0, callback, immediate)

    override suspend fun invoke(params: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                // This unchecked cast relies on kind 0 always carrying a Boolean callback.
                val config = target as Function1<Boolean, Unit>
                if (!immediate) {
                    delay(1000L)
                    config.invoke(true)
                }
                Unit
            }
            // Kinds 1 and 2, the update checks, are in UpdateCheckAction.
            else -> Unit
        }
    }
}
