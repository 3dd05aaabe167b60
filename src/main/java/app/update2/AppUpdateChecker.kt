package app.update2

import android.util.Log
import config.AppUpdateConfig
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.util.concurrent.atomic.AtomicBoolean
import app.update.UpdateType

/**
 * A one-shot utility for checking whether the app should be updated.
 *
 * Once a check has succeeded on this instance, later calls return `null` immediately.
 *
 * The check runs in a coroutine with a timeout and delegates to [app.update2.checkUpdateBlock]
 * to retrieve the update type and URL.
 *
 * @property config Application-specific update configuration.
 * @see app.update2.checkUpdateBlock
 */
class AppUpdateChecker(private val config: AppUpdateConfig) {

    /**
     * Set only after a successful check, so a failed or timed-out check can be retried by a later
     * call.
     */
    private val executed = AtomicBoolean(false)

    /**
     * Performs a one-time update check.
     *
     * If a check has already succeeded once, it returns `null` immediately.
     *
     * @param persistUpdateWhenDenied Passed on to the update check.
     * @return A [Pair] of the update type and destination URL, or `null` if:
     * - A check has already succeeded once,
     * - The check failed or timed out,
     * - No update is available, or
     * - The URL is missing.
     */
    suspend fun checkForUpdate(persistUpdateWhenDenied: Boolean): Pair<UpdateType, String>? {
        if (executed.get()) {
            log("🔄 [AppUpdate] ⏹ Skipped — already executed in this session")
            return null
        }

        log("🔄 [AppUpdate] ▶️ Starting app update check (timeout = 2000ms)...")

        val result = runCatching {
            // Any throw from the timed block, including the timeout, is caught by runCatching and,
            // unless the calling coroutine itself was cancelled, yields null below instead of propagating.
            withTimeout(2_000L) {
                checkUpdateBlock(
                    config = config,
                    persistUpdateWhenDenied = persistUpdateWhenDenied
                )
            }
        }
        currentCoroutineContext().ensureActive()

        if (result.isSuccess) {
            // A successful result of UpdateType.NONE or with a null URL still marks this instance
            // done, and later calls skip.
            executed.getAndSet(true)
            val updateInfo = result.getOrThrow()
            log("🔄 [AppUpdate] ✅ Update check successful → type=${updateInfo.first}, url=${updateInfo.second}")
        }
        result.exceptionOrNull()?.let {
            log("🔄 [AppUpdate] ❌ Update check failed or timed out: ${it.message}")
            it.printStackTrace()
        }

        val update = result.getOrNull() ?: run {
            log("🔄 [AppUpdate] ⚠️ No result returned — likely due to error or timeout")
            return null
        }

        val (updateType, updateUrl) = update

        if (updateType == UpdateType.NONE) {
            log("🔄 [AppUpdate] ℹ️ No update available (UpdateType.NONE)")
            return null
        }

        // The URL is checked only after the type, so a NONE result with no URL logs as "no update"
        // rather than "missing URL".
        if (updateUrl == null) {
            log("🔄 [AppUpdate] ⚠️ Update type=${updateType}, but URL is null — skipping")
            return null
        }

        log("🔄 [AppUpdate] 📦 Update available! → type=${updateType}, url=${updateUrl}")
        return Pair(updateType, updateUrl)
    }

    companion object {
        private fun log(message: String) {
            Log.d(AppUpdateChecker::class.simpleName, message)
        }
    }
}
