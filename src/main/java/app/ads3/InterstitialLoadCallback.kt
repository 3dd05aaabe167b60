package app.ads3

import app.advert.metrics.AdFormat
import app.advert.metrics.AdvertMetrics
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import callbacks.CertLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A callback handler for Google AdMob interstitial ad loading events.
 * * This class bridges standard [InterstitialAdLoadCallback] events into a Kotlin [CancellableContinuation],
 * allowing for asynchronous/coroutine-based ad loading flows.
 * * @property manager The [InterstitialLoader] instance used to store or clear the ad reference.
 * @property adUnitId The specific ID of the ad unit being loaded.
 * @property continuation The coroutine continuation that resumes with `true` on success or
 * `false` on failure.
 */
class InterstitialLoadCallback(
    private val manager: InterstitialLoader,
    private val adUnitId: String,
    private val continuation: CancellableContinuation<Boolean>
) : InterstitialAdLoadCallback() {

    /**
     * Called when the ad has been successfully loaded.
     * Stores the ad in [manager], sets up revenue tracking via [CertLoader],
     * records metrics, and resumes the coroutine with success.
     * @param ad The [InterstitialAd] instance containing the loaded content.
     */
    override fun onAdLoaded(ad: InterstitialAd) {
        // Stored before the continuation resumes so a caller resumed with true finds
        // manager.interstitialAd already set.
        manager.interstitialAd = ad
        // Attached immediately after load so paid events from any later show of this ad reach the
        // listener.
        ad.onPaidEventListener = CertLoader(26, ad, false, manager)

        AdvertMetrics.recordLoad(AdFormat.INTERSTITIAL, adUnitId)
        AdvertLogger.logAdvert(
            AdFormat.INTERSTITIAL, "Load Success", adUnitId, "✅ Loaded",
            ad.responseInfo.mediationAdapterClassName, AdProvider.Google, "Ready"
        )
        // If the caller is no longer waiting, the ad remains stored in manager but no one is
        // resumed.
        if (continuation.isActive) continuation.resume(true)
    }
    /**
     * Called when the ad fails to load.
     * Ensures the internal [manager] reference is cleared and resumes the coroutine with failure.
     * @param error The [LoadAdError] detailing why the request failed.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        // Overwrites any earlier ad, so a failed reload leaves no previous interstitial in
        // manager.
        manager.interstitialAd = null
        AdvertLogger.logAdvert(
            AdFormat.INTERSTITIAL, "Load Failed", adUnitId, "❌ Failed", null,
            AdProvider.Google, error.message
        )
        if (continuation.isActive) continuation.resume(false)
    }
}
