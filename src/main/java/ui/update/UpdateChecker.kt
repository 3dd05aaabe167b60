/*
 * Maps the repository's version check result one-to-one onto UpdateType and returns it paired with
 * the second value unchanged. The when has no else, so it must cover every result case.
 */
package ui.update

import app.update.UpdateType
import app.continuation.AppUpdateChecker
import app.update.VersionCheckResult

class UpdateChecker(
    val repository: AppUpdateChecker
) {
    suspend fun checkForUpdate(force: Boolean): Pair<UpdateType, Any?> {
        val (res, func) = repository.checkForUpdate(force)

        return Pair(when(res) {
            VersionCheckResult.NONE ->UpdateType.NONE
            VersionCheckResult.UPDATE ->UpdateType.UPDATE
            VersionCheckResult.FORCE_UPDATE ->UpdateType.FORCE_UPDATE
        }, func)
    }
}
