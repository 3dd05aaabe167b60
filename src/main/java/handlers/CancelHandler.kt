package handlers

import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.yandex.mobile.ads.interstitial.InterstitialAd

/**
 * Cancellation handler of an interstitial show: kind 3 logs the cancelled key (payload: String),
 * kind 4 detaches the listener of a Yandex interstitial (payload: InterstitialAd).
 */
class CancelHandler(private val payload: Any, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            3 -> AdvertLogger.logDebug("INTERSTITIAL", AdProvider.Google, "⚠️ show() cancelled (key=$payload)")
            else -> {
                (payload as InterstitialAd).setAdEventListener(null)
                AdvertLogger.logDebug("INTERSTITIAL", AdProvider.Yandex, "⚠️ show() cancelled, listener detached")
            }
        }
    }
}
