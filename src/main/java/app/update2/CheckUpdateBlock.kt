package app.update2

import app.update.UpdateType
import config.AppUpdateConfig

/**
 * The timed block of [AppUpdateChecker.checkForUpdate]: asks the config's source, which gives the
 * store URL as its second value (ScheduledAction kind 1 holds this body as `config.source.load`).
 */
suspend fun checkUpdateBlock(config: AppUpdateConfig, persistUpdateWhenDenied: Boolean): Pair<UpdateType, String?> {
    val (type, url) = config.source.checkForUpdate(persistUpdateWhenDenied)
    return Pair(type, url as String?)
}
