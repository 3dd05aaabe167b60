package app.ads3

import app.advert.metrics.AdFormat
import app.advert.metrics.AdvertMetrics
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Callback handler for Full Screen App Open ad events.
 * Manages state transitions, metric tracking, and coroutine resumption
 * during the lifecycle of an App Open advertisement.
 * * @property manager The source [AppOpenLoader] to clear the ad reference upon completion.
 * @property continuation The [CancellableContinuation] used to signal success or failure to the caller.
 * @property key The unique ad unit ID used for logging and analytics.
 */
class AppOpenFullScreenCallback(
    private val manager: AppOpenLoader,
    private val continuation: CancellableContinuation<Boolean>,
    private val key: String
) : FullScreenContentCallback() {

    /**
     * Called when the ad successfully occupies the full screen.
     * Records the 'shown' metric for analytics.
     */
    override fun onAdShowedFullScreenContent() {
        // Metrics and logging only; the continuation is resumed solely by the dismiss and
        // show-failure callbacks.
        AdvertMetrics.recordShown(AdFormat.OPEN_APP, key)
        AdvertLogger.logDebug("OPEN_APP", AdProvider.Google, "🎬 Showing")
    }

    /**
     * Called when the ad is dismissed by the user.
     * Clears the [manager.appOpenAd] reference and resumes the [continuation] with 'true'.
     */
    override fun onAdDismissedFullScreenContent() {
        // Cleared before the isActive check, so a dismissed ad is never kept in manager even if
        // the caller stopped waiting.
        manager.appOpenAd = null
        // There is no shared flag here; isActive alone prevents a second resume, because a resumed
        // continuation is no longer active.
        if (continuation.isActive) {
            AdvertLogger.logAdvert(
                AdFormat.OPEN_APP, "Dismissed", key, "✅", null,
                AdProvider.Google, "Closed"
            )
            continuation.resume(true)
        }
    }

    /**
     * Called when the ad fails to show after a successful load.
     * Clears the ad reference and resumes the [continuation] with 'false'.
     * @param error The [AdError] containing the failure reason.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        // Dropped on show failure as well, so manager never holds an ad that failed to display.
        manager.appOpenAd = null
        if (continuation.isActive) {
            AdvertLogger.logAdvert(
                AdFormat.OPEN_APP, "Show Failed", key, "❌", null,
                AdProvider.Google, error.message
            )
            // The caller receives false, while the ad reference has already been cleared above.
            continuation.resume(false)
        }
    }
}
