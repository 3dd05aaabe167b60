/*
 * Starts the Yandex ads SDK from a suspend call by turning its start-up callback into a Boolean:
 * true once the SDK calls back, false when starting it throws.
 */
package yandex

import android.content.Context
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Starts the Yandex ads SDK; its context also activates AppMetrica.
 */
class AppMetricaInitializer(val context: Context) {

    suspend fun initAppMetrica(): Boolean {
        val initializer = this
        AdvertLogger.logDebug("INIT_AD", AdProvider.Yandex, "\u25b6\ufe0f initAd() called")
        // The caller stays suspended until the SDK's callback runs or the coroutine is cancelled.
        // The isActive checks keep a continuation that is already cancelled or resumed from being
        // resumed again.
        return suspendCancellableCoroutine { cont ->
            try {
                MobileInstreamAds.setAdGroupPreloading(true)
                AdvertLogger.logDebug("INIT_AD", AdProvider.Yandex, "\ud83d\udd27 Ad group preloading enabled = true")
                MobileAds.initialize(initializer.context) {
                    if (cont.isActive) cont.resume(true)
                }
            } catch (e: Throwable) {
                AdvertLogger.logError("INIT_AD", AdProvider.Yandex, "❌ Yandex MobileAds init failed: ${e.localizedMessage}", null)
                // Even after a failed start, the consent flags are set, all to true, before false
                // is returned.
                MobileAds.setUserConsent(true)
                MobileAds.setLocationConsent(true)
                MobileAds.setAgeRestrictedUser(true)
                AdvertLogger.logDebug("INIT_AD", AdProvider.Yandex, "⚙\uFE0F Consent flags → user=true, location=true, ageRestricted=true")
                if (cont.isActive) cont.resume(false)
            }
        }
    }
}
