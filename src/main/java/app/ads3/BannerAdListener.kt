package app.ads3

import app.advert.metrics.AdFormat
import app.advert.metrics.AdvertMetrics
import app.advert.metrics.BannerLoaded
import app.advert.metrics.BannerNoFill
import app.advert.metrics.BannerRetry
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * A banner-specific implementation of [AdListener] for Google Ad Manager.
 * * This class manages the lifecycle events of a banner ad, providing logic for:
 * 1. Handling successful loads and updating internal [AdSession] state.
 * 2. Categorizing failures into specific flow states (e.g., No Fill vs. Retry).
 * 3. Recording impressions for analytics and metrics via [AdvertMetrics].
 * * @property controller The [AdSession] owning this listener, used to update internal state.
 * @property adUnitId The specific ID of the ad unit causing these events.
 * @property adView The instance of [AdManagerAdView] being observed.
 */
class BannerAdListener(
    private val controller: AdSession,
    private val adUnitId: String,
    private val adView: AdManagerAdView
) : AdListener() {

    /**
     * Called when the banner successfully loads an ad.
     * Updates the internal load status to true and emits a [BannerLoaded] event.
     */
    override fun onAdLoaded() {
        // Set before the flow changes so anything reacting to BannerLoaded already sees loaded as
        // true.
        controller.loaded = true
        controller.flow.value = BannerLoaded
        AdvertLogger.logAdvert(
            AdFormat.BANNER, "Load Success", adUnitId, "✅ Loaded",
            adView.responseInfo?.mediationAdapterClassName,
            AdProvider.Google, "Banner loaded"
        )

        // Load metrics are recorded only on success; onAdFailedToLoad logs the failure but records
        // nothing in AdvertMetrics.
        AdvertMetrics.recordLoad(AdFormat.BANNER, adUnitId)
    }

    /**
     * Called when the banner fails to load.
     * Differentiates between a "No Fill" error (no ads available) and other failures.
     * * @param error The detailed error encountered during the load attempt.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        // Reset on every failure, so a failed refresh after an earlier success leaves the session
        // reporting not loaded.
        controller.loaded = false
        // Only ERROR_CODE_NO_FILL maps to BannerNoFill; every other code, including network and
        // internal errors, becomes BannerRetry.
        val event = when (error.code) {
            AdRequest.ERROR_CODE_NO_FILL -> BannerNoFill
            else -> BannerRetry
        }
        controller.flow.value = event
        AdvertLogger.logAdvert(
            AdFormat.BANNER, "Load Failed", adUnitId, "❌ Failed", null,
            AdProvider.Google, error.message
        )
    }

    /**
     * Called when the ad is recorded as an impression.
     * Used to trigger impression-based metrics and debug logging.
     */
    override fun onAdImpression() {
        AdvertLogger.logDebug("BANNER", AdProvider.Google, "👁 Impression detected")
        // Counted per impression, separately from loads, so one load can be followed by its own
        // shown record.
        AdvertMetrics.recordShown(AdFormat.BANNER, adUnitId)
    }
}
