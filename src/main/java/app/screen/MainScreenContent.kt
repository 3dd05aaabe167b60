package app.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.common2.AppTheme
import app.navigation.ComposeContentOne
import app.update.VersionCheckResult

/**
 * The activity's content: the app theme around the root scaffold (ComposeContentOne).
 * app.navigation.RecomposeUpdater is its restart lambda.
 */
object MainScreenContent {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun Content() {
        AppTheme {
            (ComposeContentOne.content as @Composable () -> Unit)()
        }
    }

    /**
     * Compares dotted version names part by part as numbers ("2.10" is newer than "2.9"). A newer
     * major part forces the update, a newer later part offers it; a missing name or an available
     * version that is not newer gives NONE.
     */
    @JvmStatic
    fun compareVersions(available: String?, current: String?): VersionCheckResult {
        if (available == null || current == null) return VersionCheckResult.NONE
        val availableParts = available.split(".").map { it.toIntOrNull() ?: 0 }
        val currentParts = current.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(availableParts.size, currentParts.size)) {
            val a = availableParts.getOrElse(i) { 0 }
            val c = currentParts.getOrElse(i) { 0 }
            if (a != c) {
                return when {
                    a < c -> VersionCheckResult.NONE
                    i == 0 -> VersionCheckResult.FORCE_UPDATE
                    else -> VersionCheckResult.UPDATE
                }
            }
        }
        return VersionCheckResult.NONE
    }
}
