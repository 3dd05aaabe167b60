/*
 * Decides whether an interstitial or app-open ad may be shown and shows it through either a Yandex
 * or a Google AdController, chosen by a network key kept in preferences. configureAdNetwork writes
 * that key, and selectAdSource and selectAdUnitId read it on every call, so the controller and the
 * ad unit always follow the same stored value. canShowInterstitial gates interstitials on remote
 * config, connection count, a disconnected VPN and the time since the last show. showInterstitial
 * records that time in the preference the gate reads, so the two share state through shared
 * preferences. Banner loading goes through adLoader, whose two function objects call back into
 * this repository.
 */
package app.ads

import analytics.AnalyticsTracker
import android.text.format.DateUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.advert.metrics.AdNetwork
import app.advert.metrics.RequestTracker
import app.ads2.AdController
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import app.ads3.InterstitialLoader
import app.config.environment.AppConfig
import app.connection.ChangeServerDisconnectedState
import app.connection.DisconnectedState
import app.config3.ServerRepository
import app.ui.VpnCoroutineTask
import app.zenviro.InterstitialShowCoroutine
import banner.AdContainerDelegate
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vpnapp.globalconfig.build.FlavorBuildType
import geolocation.GeoRegion
import app.repository.StatsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.VpnLogger
import storage.ContextProvider
import vpn.ConnectionRepository
import yandex.YandexInterstitialAd

class AdvertisementRepository(
    activity: AppCompatActivity,
    val yandexSource: AdController,
    val googleSource: AdController,
    val prefs: ContextProvider,
    val connectionRepo: ConnectionRepository,
    serverRepo: ServerRepository,
    val remoteConfig: AppConfig,
    analytics: AnalyticsTracker,
    val globalConfig: StatsRepository,
) {

    val showingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showingFlow: StateFlow<Boolean> = showingState.asStateFlow()

    /**
     * The scope runs on the main dispatcher with a SupervisorJob, so one failed banner coroutine
     * does not cancel its siblings; both lambdas receive this repository during construction.
     */
    val adLoader = AdContainerDelegate(
        coroutineLauncher = CoroutineScope(Dispatchers.Main + SupervisorJob()),
        adContainerLambda = AdContainerLambda(this),
        connectionChecker = ConnectionCheckLambda(this)
    )

    /**
     * Runs the checks in order and returns at the first failure: the remote flag, the connection
     * count, the VPN state, then the date and delay of the last interstitial. Each flow is read
     * once with first(), so the result reflects only the values current at the time of the call.
     */
    suspend fun canShowInterstitial(fromConnect: Boolean, delayMillis: Long): Boolean {
        VpnLogger.d("📢 [InterstitialAds] ➤ Start evaluating ad eligibility")

        if (!remoteConfig.retryPolicy.showFullScreenAds) {
            VpnLogger.d("└─ ❌ Global config: Fullscreen ads are DISABLED → SKIP")
            return false
        }
        VpnLogger.d("├─ ✅ Global config: Fullscreen ads are ENABLED")

        // Missing stats or a missing count read as 0, which fails the count rule below.
        val connectionCount =
            globalConfig.observeStats().first()?.connectionCount?.toInt() ?: 0
        val connectionState = connectionRepo.connectionState().first()

        VpnLogger.d("├─ 📊 Connection count = $connectionCount")
        VpnLogger.d("├─ 📶 Current connection = $connectionState")

        // With count 0 the ad is skipped; with count 1 it passes only when fromConnect is true;
        // with count 2 or more it passes whatever fromConnect is.
        if (connectionCount < 1 || (connectionCount == 1 && !fromConnect)) {
            if (connectionCount < 1) {
                VpnLogger.d("│  └─ ❌ No prior connections → SKIP")
            } else {
                VpnLogger.d("│  └─ ❌ Only one connection AND not from connect flow → SKIP")
            }
            return false
        }
        VpnLogger.d("│  └─ ✅ Connection count rules passed")

        // Only DisconnectedState and ChangeServerDisconnectedState let the check continue; every
        // other state returns false.
        if (connectionState !is DisconnectedState && connectionState !is ChangeServerDisconnectedState) {
            VpnLogger.d("├─ ❌ VPN is CONNECTED → SKIP")
            return false
        }
        VpnLogger.d("├─ ✅ VPN is DISCONNECTED")

        val lastShownDate =
            prefs.sharedPreferences.getLong("AdvertisementRepositoryImpl.KEY_SHOWN_ADS_INTERSTITIAL_DATE", 0)

        // A date that is not today, including the default 0 when nothing was stored, allows the ad
        // without looking at delayMillis, so a show at 23:50 does not block one at 00:05.
        if (!DateUtils.isToday(lastShownDate)) {
            VpnLogger.d("│  └─ ✅ Ad not shown today → ALLOW")
            return true
        }

        VpnLogger.d("│  └─ ❌ Ad ALREADY shown today → check delay")

        val now = System.currentTimeMillis()
        val diffMillis = now - lastShownDate

        // The delay applies only to shows on the same day: shown at 10:00, checked at 10:20 with a
        // 30-minute delay gives 20 min < 30 min, so false.
        val isAllowed = diffMillis >= delayMillis

        if (isAllowed) {
            VpnLogger.d("└─ ✅ Delay passed (elapsed = ${diffMillis / 60000} min) → ALLOW")
        } else {
            VpnLogger.d(
                "└─ ❌ Delay NOT passed (elapsed = ${diffMillis / 60000} min, " +
                        "required = ${delayMillis / 60000} min) → SKIP"
            )
        }

        return isAllowed
    }


    /**
     * Any Throwable from choosing the source or from its readiness check turns into false.
     */
    suspend fun isAdReady(): Boolean = try {
        selectAdSource().isAdReady()
    } catch (_: Throwable) {
        false
    }

    suspend fun showAppOpenAd(): Boolean {
        val startPairs = arrayOf<Pair<String, String>>()
        val startCrashlytics = FirebaseCrashlytics.getInstance()
        val startKeys = CustomKeysAndValues.Builder()
        for ((name, value) in startPairs) {
            startKeys.putString(name, value)
        }
        startCrashlytics.setCustomKeys(startKeys.build())
        // Each message is sent to both the Crashlytics log and logcat.
        FirebaseCrashlytics.getInstance().log("📢 [OpenAppAds] 🎬 Start showing Open App Ad")
        Log.d("VpnLogger", "📢 [OpenAppAds] 🎬 Start showing Open App Ad")

        val connectionState = connectionRepo.connectionState().first()

        // The app-open ad is shown only while the VPN is in one of the two disconnected states;
        // otherwise false is returned and no preference is touched.
        val shouldShow = when (connectionState) {
            is ChangeServerDisconnectedState, is DisconnectedState -> true
            else -> false
        }

        if (!shouldShow) {
            return false
        }

        // The task runs on the main dispatcher with the withContext scope, and its Boolean result
        // decides whether the count and date are updated.
        val result = withContext(Dispatchers.Main) {
            VpnCoroutineTask(
                adSourceProvider = this@AdvertisementRepository
            ).invoke(this)
        }

        // The count grows while the stored date is today and starts again from 1 on another day.
        // The date is written on every successful show.
        if (result) {
            val showedToday = DateUtils.isToday(
                prefs.sharedPreferences.getLong("AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE", 0)
            )

            val currentCount =
                if (showedToday) prefs.sharedPreferences.getInt("AdvertisementRepositoryImpl.KEY_SHOWN_ADS_COUNT", 0) else 0
            // apply() writes asynchronously; with a stored count of 3 and today's date, 4 is
            // written.
            prefs.sharedPreferences.edit()
                .putInt("AdvertisementRepositoryImpl.KEY_SHOWN_ADS_COUNT", currentCount + 1).apply()

            val now = System.currentTimeMillis()
            prefs.putLong(now, "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE")
        }

        Log.e("AdvertisementRepositoryImpl", "[OpenAppAds] ✅ Show result: $result")
        return result
    }

    /** The splash's app-open ad (AdConsentFlow); [onClosed] runs once it has closed or none showed. */
    suspend fun showAd(fromConnect: Boolean, onClosed: suspend () -> Unit, timezone: GeoRegion?) {
        showAppOpenAd()
        onClosed()
    }

    /** AppMetrica, activated through the Yandex source with the app's key. */
    fun initAppMetrica(timezone: GeoRegion?) = yandexSource.activateAppMetrica(remoteConfig.appKey)

    /**
     * The key is read again on every call, so changing it through configureAdNetwork takes effect
     * on the next ad; any value other than the Yandex key selects the Google controller.
     */
    fun selectAdSource(): AdController {
        Log.d("AdvertisementRepositoryImpl", "TARGET -> ${prefs.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK")}")
        return if (prefs.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK") == AdNetwork.Yandex.key) yandexSource else googleSource
    }

    /**
     * Uses the same key test as selectAdSource, so the unit id always matches the selected
     * controller: interstitialAdId for Yandex, trackingTag otherwise.
     */
    fun selectAdUnitId(): String {
        return if (prefs.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK") == AdNetwork.Yandex.key) remoteConfig.interstitialAdId else remoteConfig.trackingTag
    }

    /**
     * HUAWEI builds store the Yandex key and every other build type stores the Google key;
     * ContextProvider's put methods take the value first and the key second, as putLong does
     * below.
     */
    fun configureAdNetwork() {
        if (remoteConfig.environment.buildType==FlavorBuildType.HUAWEI) {
            Log.d("AdvertisementRepositoryImpl", "WithFlavors YANDEX ADS (HUAWEI)")
            prefs.putString(AdNetwork.Yandex.key,"AdvertisementRepositoryImpl.KEY_AD_NETWORK")
        } else {
            Log.d("AdvertisementRepositoryImpl", "WithFlavors GOOGLE ADS")
            prefs.putString(AdNetwork.Google.key,"AdvertisementRepositoryImpl.KEY_AD_NETWORK")
        }
    }

    suspend fun showInterstitial(key: RequestTracker, label: String, id: String): Boolean {
        VpnLogger.d("📢 [InterstitialAds] ➤ Start showing interstitial ad")

        // Both tracker values map to the same unit id; with no else branch, a new RequestTracker
        // value needs its own branch here.
        val adUnit = when (key) {
            RequestTracker.BASIC_INTERSTITAL_KEY -> selectAdUnitId()
            RequestTracker.ADS_INTERSTITIAL_KEY -> selectAdUnitId()
        }

        val adSource = selectAdSource()
        // Kind 0 counts as loaded when its holder has any ad at all, whatever the unit; every
        // other kind is loaded only if its Yandex holder has an entry for this exact unit id.
        val isLoaded = when (adSource.kind) {
            0 -> (adSource.interstitialHolder as InterstitialLoader).interstitialAd != null
            else -> {
                val loaded =
                    (adSource.interstitialHolder as YandexInterstitialAd).loadedAds.containsKey(
                        adUnit
                    )
                AdvertLogger.logDebug(
                    "INTERSTITIAL",
                    AdProvider.Yandex,
                    "isInterstitialLoaded('$adUnit') → ${if (loaded) "✅ YES" else "❌ NO"}"
                )
                loaded
            }
        }

        // Nothing is shown and no date is written when the ad is not loaded.
        if (!isLoaded) {
            VpnLogger.d("└─ ❌ Ad is NOT loaded → SKIP showing")
            return false
        }

        VpnLogger.d("├─ ✅ Ad is loaded → proceed to show")

        val result = withContext(Dispatchers.Main) {
            // LogCoroutine's kind 3 (InterstitialShowCoroutine): the show through the selected source.
            InterstitialShowCoroutine(this@AdvertisementRepository, adUnit, label, id).invoke(this) as Boolean
        }

        // This timestamp is the one canShowInterstitial compares with delayMillis, so a successful
        // show here starts the same-day delay.
        if (result) {
            val now = System.currentTimeMillis()
            prefs.putLong(now, "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_INTERSTITIAL_DATE")

            val updatedPairs = arrayOf<Pair<String, String>>()
            val updatedCrashlytics = FirebaseCrashlytics.getInstance()
            val updatedKeys = CustomKeysAndValues.Builder()
            for ((name, value) in updatedPairs) {
                updatedKeys.putString(name, value)
            }
            updatedCrashlytics.setCustomKeys(updatedKeys.build())
            FirebaseCrashlytics.getInstance().log("├─ 🕒 Updated shown ad date")
            Log.d("VpnLogger", "├─ 🕒 Updated shown ad date")
        }

        // The final result is logged to Crashlytics and logcat on both outcomes.
        val finalMessage = "└─ 🎯 Final result of showInterstitial() = $result"
        val finalPairs = arrayOf<Pair<String, String>>()
        val finalCrashlytics = FirebaseCrashlytics.getInstance()
        val finalKeys = CustomKeysAndValues.Builder()
        for ((name, value) in finalPairs) {
            finalKeys.putString(name, value)
        }
        finalCrashlytics.setCustomKeys(finalKeys.build())
        FirebaseCrashlytics.getInstance().log(finalMessage)
        Log.d("VpnLogger", finalMessage)
        return result
    }
}
