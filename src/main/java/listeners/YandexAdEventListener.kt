/*
 * Turns Yandex show callbacks into a result for a suspended show call. Both public constructors
 * reduce to the private one; a shared AtomicBoolean lets only one ending event resume the
 * continuation, and release frees the holder's slot whichever event ends the show.
 */
package listeners

import app.advert.metrics.AdFormat
import app.advert.metrics.AdvertMetrics
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import yandex.YandexAppOpenAd
import yandex.YandexInterstitialAd

/**
 * Show events of a Yandex interstitial or app-open ad. The first of dismiss and show failure resumes
 * the continuation (true, false); the ad is then dropped from its holder.
 */
class YandexAdEventListener private constructor(
    private val holder: Any,
    private val key: String,
    private val handled: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val ad: Any,
) : InterstitialAdEventListener, AppOpenAdEventListener {

    /**
     * Interstitial form; key names the entry removed from holder.ads on release.
     */
    constructor(
        holder: YandexInterstitialAd,
        key: String,
        route: String,
        txId: String?,
        handled: AtomicBoolean,
        continuation: CancellableContinuation<Boolean>,
        ad: InterstitialAd,
    ) : this(holder, key, handled, continuation, ad)

    /**
     * App-open form; release clears the holder's single ad and its showing flag.
     */
    constructor(
        holder: YandexAppOpenAd,
        key: String,
        handled: AtomicBoolean,
        continuation: CancellableContinuation<Boolean>,
        ad: AppOpenAd,
        kind: Int,
    ) : this(holder, key, handled, continuation, ad)

    /**
     * Read on each use: a YandexAppOpenAd holder gives OPEN_APP, any other holder INTERSTITIAL.
     */
    private val format get() = if (holder is YandexAppOpenAd) AdFormat.OPEN_APP else AdFormat.INTERSTITIAL

    private fun release() {
        when (holder) {
            is YandexAppOpenAd -> {
                holder.appOpenAd = null
                holder.isShowing = false
            }
            is YandexInterstitialAd -> holder.ads.remove(key)
        }
    }

    /**
     * Shown only reports; the show ends on dismissal or on failure.
     */
    override fun onAdShown() {
        AdvertMetrics.recordShown(format, key)
        AdvertLogger.logAdvert(format, "Shown", key, "🎬", null, AdProvider.Yandex, "Ad is now visible to user")
    }

    /**
     * release runs before the check, so the slot is freed even when the show was already handled
     * or the caller's coroutine was cancelled.
     */
    override fun onAdFailedToShow(adError: AdError) {
        release()
        // If dismissal came first, the flag is already true and this failure neither logs nor
        // resumes a second time.
        if (handled.compareAndSet(false, true) && continuation.isActive) {
            AdvertLogger.logAdvert(format, "Show Failed", key, "❌", null, AdProvider.Yandex, adError.description)
            continuation.resume(false)
        }
    }

    override fun onAdDismissed() {
        release()
        // The same flag guards both endings: a dismissal after a failure, or on a cancelled
        // continuation, changes nothing beyond the release.
        if (handled.compareAndSet(false, true) && continuation.isActive) {
            AdvertLogger.logAdvert(format, "Dismissed", key, "✅", null, AdProvider.Yandex, "Closed")
            continuation.resume(true)
        }
    }

    override fun onAdClicked() {
        AdvertLogger.logDebug(format.name, AdProvider.Yandex, "👆 Clicked (key=$key)")
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        AdvertLogger.logDebug(format.name, AdProvider.Yandex, "👁 Impression (key=$key)")
    }
}
