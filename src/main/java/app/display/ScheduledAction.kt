package app.display

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import app.data.HomeViewModel
import app.update2.AppUpdateChecker
import app.serialization.HomeStateTransform

class ScheduledAction(
    val kind: Int,
    val target: Any,
    val immediate: Boolean
) : suspend (CoroutineScope) -> Any? {

    /**
     * This constructor always selects kind 0.
     */
    constructor(immediate: Boolean, callback: Function1<Boolean, Unit>) : this(0, callback, immediate)

    override suspend fun invoke(params: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val config = target as Function1<Boolean, Unit>
                // With immediate set, the callback is never invoked; otherwise it gets true after
                // one second, unless the coroutine is cancelled during the delay.
                if (!immediate) {
                    delay(1000L)
                    config.invoke(true)
                }
                Unit
            }
            1 -> {
                val config = target as AppUpdateChecker
                config.config.source.load(immediate)
            }
            else -> {
                val config = target as HomeViewModel
                val vmInstance = config.updateChecker.checkForUpdate(immediate)
                // Posts only when the check returns a result.
                if (vmInstance != null) {
                    config.post(
                        HomeStateTransform(
                            vmInstance,
                            14
                        )
                    )
                }
                Unit
            }
        }
    }
}
