package app.ads3

import app.advert.metrics.AdFormat
import app.advert.metrics.AdvertMetrics
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Callback handler for the full-screen interstitial ad lifecycle.
 * Manages the transition from visible ad display back to the app,
 * tracking metrics and ensuring the coroutine continuation is resumed exactly once.
 * * @property manager The source [InterstitialLoader] used to clear the ad reference after use.
 * @property handled An atomic flag to prevent race conditions where both 'Dismiss' and 'Fail' are called.
 * @property continuation The coroutine handle resumed with 'true' on success or 'false' on error.
 * @property key The unique ad unit identifier used for metric attribution.
 * @property ad The [InterstitialAd] instance used here to extract mediation response info.
 */
class InterstitialFullScreenCallback(
    private val manager: InterstitialLoader,
    private val handled: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val key: String,
    private val ad: InterstitialAd,
    extra1: String,
    extra2: String?
) : FullScreenContentCallback() {

    /**
     * Called when the ad successfully appears on screen.
     * Completes the metric tracking lifecycle by recording the 'shown' event.
     */
    override fun onAdShowedFullScreenContent() {
        // Only records and logs the show. The continuation stays pending until a dismiss or a show
        // failure arrives.
        AdvertMetrics.recordShown(AdFormat.INTERSTITIAL, key)
        AdvertLogger.logAdvert(
            AdFormat.INTERSTITIAL, "Shown", key, "🎬",
            ad.responseInfo.mediationAdapterClassName, AdProvider.Google,
            "Ad is now visible to user"
        )
    }
    /**
     * Called when the ad is closed by the user.
     * Clears the manager state and resumes the coroutine with success.
     */
    override fun onAdDismissedFullScreenContent() {
        // Cleared before the handled check, so the reference is dropped even when this callback is
        // treated as a duplicate.
        manager.interstitialAd = null
        // handled is shared with the failure path. compareAndSet lets only the first of dismiss or
        // show-failure resume, whichever arrives first. If the continuation is already inactive,
        // the flag is still consumed and the duplicate message is logged.
        if (handled.compareAndSet(false, true) && continuation.isActive) {
            AdvertLogger.logAdvert(
                AdFormat.INTERSTITIAL, "Dismissed", key, "✅",
                ad.responseInfo.mediationAdapterClassName, AdProvider.Google,
                "Ad dismissed by user"
            )
            continuation.resume(true)
        } else {
            AdvertLogger.logDebug("INTERSTITIAL", AdProvider.Google, "⚠️ Duplicate onAdDismissed ignored (key=$key)")
        }
    }
    /**
     * Called if the ad fails to display after the load succeeded.
     * Clears the manager state and resumes the coroutine with failure.
     * @param error Details regarding the display failure.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.interstitialAd = null
        // Same rule as dismissal: whichever path wins the flag resumes, and this one resumes with
        // false.
        if (handled.compareAndSet(false, true) && continuation.isActive) {
            AdvertLogger.logAdvert(
                AdFormat.INTERSTITIAL, "Show Failed", key, "❌",
                ad.responseInfo.mediationAdapterClassName, AdProvider.Google,
                "Ad failed to show: ${error.message}"
            )
            continuation.resume(false)
        } else {
            AdvertLogger.logDebug("INTERSTITIAL", AdProvider.Google, "⚠️ Duplicate onAdFailed ignored (key=$key)")
        }
    }
}
