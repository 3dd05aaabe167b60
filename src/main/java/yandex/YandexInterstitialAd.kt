/*
 * Keeps the Yandex interstitials that have loaded, keyed by ad unit id. load walks the ids in
 * order and skips any id already held. For each remaining id it starts a Yandex loader on the main
 * thread and suspends until the listener reports an ad or a failure. A loaded ad is stored,
 * recorded in the metrics and logged; a failure is only logged.
 */
package yandex

import android.content.Context
import app.activitytracker.ActivityProviderHolder
import app.advert.metrics.AdFormat
import app.advert.metrics.AdvertMetrics
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import config.AdConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Yandex interstitials loaded so far, by ad unit id; a shown or failed ad is removed.
 */
class YandexInterstitialAd(
    val activityProvider: ActivityProviderHolder,
    val context: Context,
    val config: AdConfig,
) {
    val ads: MutableMap<String, InterstitialAd> = mutableMapOf()

    /**
     * A read-only view of the same map, not a copy, so ads loaded later appear in it.
     */
    val loadedAds: Map<String, InterstitialAd> get() = ads

    /**
     * Loads each id not loaded yet; true when at least one of the ids has an ad.
     */
    suspend fun load(adUnitIds: List<String>): Boolean {
        for (adUnitId in adUnitIds) {
            if (ads.containsKey(adUnitId)) continue
            // The loader is created and started on the main thread; immediate skips the dispatch
            // when the caller is already on it.
            val ad = withContext(Dispatchers.Main.immediate) {
                // If neither callback fires, this waits until the caller is cancelled.
                suspendCancellableCoroutine<InterstitialAd?> { continuation ->
                    val loader = InterstitialAdLoader(context)
                    loader.setAdLoadListener(object : InterstitialAdLoadListener {
                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                            if (continuation.isActive) continuation.resume(interstitialAd)
                        }

                        override fun onAdFailedToLoad(error: AdRequestError) {
                            AdvertLogger.logAdvert(
                                AdFormat.INTERSTITIAL, "Load Failed", adUnitId, "❌ Failed", null,
                                AdProvider.Yandex, error.description
                            )
                            if (continuation.isActive) continuation.resume(null)
                        }
                    })
                    loader.loadAd(AdRequestConfiguration.Builder(adUnitId).build())
                }
            }
            if (ad != null) {
                ads[adUnitId] = ad
                AdvertMetrics.recordLoad(AdFormat.INTERSTITIAL, adUnitId)
                AdvertLogger.logAdvert(
                    AdFormat.INTERSTITIAL, "Load Success", adUnitId, "✅ Loaded", null,
                    AdProvider.Yandex, "Ready"
                )
            }
        }
        // True when any requested id has an ad, including one loaded earlier: for ids [a, b] with
        // a already held and b failing, the result is true. An empty list gives false.
        return adUnitIds.any { ads.containsKey(it) }
    }
}
