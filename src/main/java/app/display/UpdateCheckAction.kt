package app.display

import kotlinx.coroutines.CoroutineScope

import app.data.HomeViewModel
import config.AppUpdateConfig
import app.serialization.HomeStateTransform

/**
 * The update checks of [ScheduledAction] (its kinds 1 and 2), in a class of their own: kind 1 loads
 * the update config's answer, any other kind checks for an update and posts the result to the home screen.
 */
class UpdateCheckAction(
    val kind: Int,
    val target: Any,
    val immediate: Boolean
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(params: CoroutineScope): Any? {
        return when (kind) {
            1 -> {
                val config = target as AppUpdateConfig
                config.source.checkForUpdate(immediate)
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
