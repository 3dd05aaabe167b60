package app.ads3

import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A one-time use listener that bridges [OnInitializationCompleteListener]
 * to a Kotlin [CancellableContinuation].
 * * This listener has two operational modes:
 * 1. **Mode 0 (Short-circuit):** Used when consent was already granted. Simply
 * resumes the continuation to return `false` (meaning no form was shown).
 * 2. **Any other mode (Fallback):** Used when the consent form was skipped; also returns `false`.
 * * @property scope The [AdLoadContext] instance that triggered the initialization.
 * @property continuation The coroutine context waiting for the SDK status.
 * @property mode Selects the log messages (0 or fallback).
 */
class ConsentInitListener(
    private val scope: AdLoadContext,
    private val continuation: CancellableContinuation<Boolean>,
    private val mode: Int
) : OnInitializationCompleteListener {

    /**
     * Triggered when [com.google.android.gms.ads.MobileAds.initialize] completes.
     * * @param status The overall status of the adapter initializations (not used).
     */
    override fun onInitializationComplete(status: InitializationStatus) {
        // Both branches resume with false; mode only selects which log lines are written.
        when (mode) {
            0 -> {
                AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "🟢 MobileAds initialized (granted)")
                AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "🔚 Returning result = false (form not shown)")
                // Guarded so a cancelled or already-resumed continuation is not resumed again;
                // resuming a completed continuation throws.
                if (continuation.isActive) continuation.resume(false)
            }
            else -> {
                AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "🟢 MobileAds initialized (fallback)")
                AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "🔚 Returning result = false (skipped form)")
                if (continuation.isActive) continuation.resume(false)
            }
        }
    }
}
