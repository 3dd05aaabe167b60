package yandex

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.activitytracker.ActivityProviderHolder
import app.advert.metrics.AdFormat
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.yandex.mobile.ads.appopenad.AppOpenAd
import config.AdConfig
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * The Yandex app-open ad, if one is loaded, when it was loaded, and whether it is on screen.
 */
class YandexAppOpenAd(
    val activityProvider: ActivityProviderHolder,
    val context: Context,
    val config: AdConfig,
) {
    var appOpenAd: AppOpenAd? = null
    /** When appOpenAd was loaded, in epoch milliseconds; set with it. */
    var loadTime: Long = 0L
    var isShowing: Boolean = false

    companion object {
        /** A resumed activity that is not finishing, destroyed or being recreated. */
        @JvmStatic
        fun isUiReady(ad: YandexAppOpenAd, activity: Activity): Boolean =
            (activity as? AppCompatActivity)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true &&
                !activity.isFinishing && !activity.isDestroyed && !activity.isChangingConfigurations

        /** Ends a show attempt with false. */
        @JvmStatic
        fun failShow(ad: YandexAppOpenAd, key: String, continuation: CancellableContinuation<Boolean>, reason: String) {
            ad.isShowing = false
            AdvertLogger.logAdvert(AdFormat.OPEN_APP, "Show Failed", key, "❌", null, AdProvider.Yandex, reason)
            if (continuation.isActive) continuation.resume(false)
        }
    }
}
