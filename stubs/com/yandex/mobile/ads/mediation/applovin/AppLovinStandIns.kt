// Stand-in for the AppLovin mediation adapter internals and the AppLovin SDK behind them (neither is
// available here): plain helpers with only the members the adapters call; every ad load answers
// "no fill" through the adapter's listener and no bidder token is given.
package com.yandex.mobile.ads.mediation.applovin

import android.app.Activity
import android.content.Context
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdSize
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

private const val NO_FILL = "No fill"

object AppLovinFactories {
    fun bannerSdkLoader() = AppLovinBannerSdkLoader()
    fun maxBannerSdkLoader() = AppLovinBannerSdkLoader()
    fun sdkLoader() = AppLovinSdkLoader()
    fun maxSdkLoader() = AppLovinSdkLoader()
    fun sdkInitializer() = AppLovinSdkInitializer()
}

class AppLovinSdkInitializer {
    var sdkKey: String? = null
        private set

    /**
     * Only records the key in this stub and never starts the AppLovin SDK, whose real
     * initialization runs asynchronously and reports back when done.
     */
    fun initialize(context: Context, sdkKey: String?) {
        this.sdkKey = sdkKey
    }
}

class AppLovinSdkHolder(private val context: Context) {
    fun bannerLoaderFactory() = BannerFactory()
    fun maxAdFactory() = MaxBannerFactory()
    fun interstitialFactory() = InterstitialFactory()
    fun maxInterstitialFactory() = MaxInterstitialFactory()
    fun rewardedAdFactory() = RewardedFactory()
    fun maxRewardedAdFactory() = MaxRewardedFactory()

    /** The SDK stand-in has no bid token to give. */
    fun bidToken(): String? = null

    class BannerFactory {
        fun create(context: Context, size: AppLovinAdSize) = AppLovinBannerAd(context, size)
    }

    class MaxBannerFactory {
        fun create(context: Context, size: AppLovinAdSize) = AppLovinMaxAdView(context, size)
    }

    class InterstitialFactory {
        fun create(context: Context) = AppLovinLoadedAd()
    }

    class MaxInterstitialFactory {
        fun create(context: Context) = AppLovinMaxLoadedAd()
    }

    class RewardedFactory {
        fun createRewardedAd() = AppLovinRewardedAd()
    }

    class MaxRewardedFactory {
        fun createMaxRewardedAd(context: Context) = AppLovinMaxAd()
    }
}

open class AppLovinSdkLoader {
    /**
     * Calls the listener with a new holder before returning and ignores the key, privacy flag and
     * extras, so no AppLovin SDK is initialized first.
     */
    fun loadSdk(
        context: Context,
        sdkKey: String?,
        mediationPrivacyConfiguration: Boolean?,
        serverExtras: Map<String, String>,
        listener: (AppLovinSdkHolder) -> Unit,
    ) {
        listener(AppLovinSdkHolder(context))
    }
}

class AppLovinBannerSdkLoader : AppLovinSdkLoader() {
    /**
     * Ignores the zone, test mode and bid response, and answers at once just as loadSdk does.
     */
    fun load(
        context: Context,
        zoneId: String?,
        isTestMode: Boolean,
        bidResponse: String?,
        listener: (AppLovinSdkHolder) -> Unit,
    ) {
        listener(AppLovinSdkHolder(context))
    }
}

class AppLovinBidderTokenLoader(private val sdkLoader: AppLovinSdkLoader) {
    fun loadBidderToken(
        context: Context,
        serverExtras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
        bannerSize: MediatedBannerSize?,
    ) {
        sdkLoader.loadSdk(context, serverExtras[AppLovinRequestParams.SDK_KEY], null, serverExtras) { sdk ->
            val token = sdk.bidToken()
            if (token != null) {
                listener.onBidderTokenLoaded(token)
            } else {
                listener.onBidderTokenFailedToLoad("Bidder token is not available")
            }
        }
    }
}

class AppLovinAdapterInfoProvider(private val type: AdapterType) {
    enum class AdapterType(val networkName: String) { APPLOVIN("applovin"), APPLOVIN_MAX("applovin_max") }

    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion(SDK_VERSION)
        .setNetworkName(type.networkName)
        .setNetworkSdkVersion(SDK_VERSION)
        .build()

    private companion object {
        // Both the adapter version and the SDK version report this fixed text here, whereas the
        // AppLovin SDK's own version is in AppLovinSdk.VERSION.
        const val SDK_VERSION = "stand-in"
    }
}

class AppLovinErrorMapper {
    fun map(message: String?) = MediatedAdRequestError(1, message ?: "Unknown reason")
}

class AppLovinAdUnitInfo(private val zoneId: String?, private val adUnitId: String, private val sdkKey: String?) {
    fun zoneId() = zoneId
    fun adUnitId() = adUnitId
    fun sdkKey() = sdkKey
}

open class AppLovinRequestParams(
    private val localExtras: Map<String, Any?>,
    private val serverExtras: Map<String, String>,
) {
    fun sdkKey() = serverExtras[SDK_KEY]
    fun width() = localExtras["width"] as? Int
    fun height() = localExtras["height"] as? Int
    fun fallbackWidth() = serverExtras["width"]?.toIntOrNull()
    fun fallbackHeight() = serverExtras["height"]?.toIntOrNull()
    fun isTestMode() = serverExtras["test_mode"].toBoolean()
    fun bidResponse() = serverExtras["bid_response"]
    fun bidPayload() = serverExtras["bid_payload"]
    fun placementId() = serverExtras["placement_id"]
    fun mediationPrivacyConfiguration() = localExtras["user_consent"] as? Boolean
    fun serverExtras() = serverExtras

    @Suppress("UNCHECKED_CAST")
    fun extras() = localExtras["extras"] as? Map<String, String>

    fun adUnitInfo(): AppLovinAdUnitInfo? {
        val adUnitId = serverExtras["ad_unit_id"] ?: return null
        return AppLovinAdUnitInfo(serverExtras["zone_id"], adUnitId, sdkKey())
    }

    companion object {
        const val SDK_KEY = "sdk_key"
    }
}

class AppLovinMaxRequestParams(localExtras: Map<String, Any?>, serverExtras: Map<String, String>) :
    AppLovinRequestParams(localExtras, serverExtras)

class AppLovinSizeMapper {
    /** The largest AppLovin size that fits in the given one, or null. */
    fun toAppLovinSize(width: Int?, height: Int?): AppLovinAdSize? {
        if (width == null || height == null) return null
        return listOf(AppLovinAdSize.MREC, AppLovinAdSize.LEADER, AppLovinAdSize.BANNER)
            .firstOrNull { it.width <= width && it.height <= height }
    }
}

class AppLovinBannerAd(private val context: Context, private val size: AppLovinAdSize) {
    private var view: AppLovinAdView? = null

    fun view() = view

    fun load(adUnitId: String, extras: Map<String, String>?, listener: AppLovinLoadListener) {
        view = AppLovinAdView(context, adUnitId)
        listener.onAdLoadFailed(NO_FILL)
    }

    fun destroy() {
        view = null
    }
}

class AppLovinMaxAdView(private val context: Context, private val size: AppLovinAdSize) {
    private var view: MaxAdView? = null

    fun view() = view

    fun load(adUnitId: String, listener: AppLovinMaxLoadListener) {
        view = MaxAdView(adUnitId, context)
        listener.onAdLoadFailed(NO_FILL)
    }

    fun destroy() {
        view = null
    }
}

class AppLovinLoadedAd {
    private var ad: AppLovinAd? = null

    fun appLovinAd() = ad
    fun isLoaded() = ad != null
    /**
     * Shows nothing in this stub, while an AppLovin interstitial's show displays the loaded ad;
     * the other show methods below are empty too.
     */
    fun show() {}

    fun load(adUnitId: String, bidPayload: String?, callback: AppLovinAdLoadCallback) {
        callback.onAdLoadFailed(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class AppLovinMaxLoadedAd {
    private var ad: MaxInterstitialAd? = null

    fun maxInterstitialAd() = ad
    /**
     * Always false here, so a MAX interstitial is never treated as ready, whereas AppLovin's
     * MaxInterstitialAd.isReady reports whether an ad has loaded.
     */
    fun isLoaded() = false
    fun show(activity: Activity) {}

    fun load(adUnitId: String, listener: AppLovinMaxAdLoadListener) {
        ad = MaxInterstitialAd(adUnitId)
        listener.onAdLoadFailed(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class AppLovinMaxAd {
    private var ad: MaxRewardedAd? = null

    fun getRewardedAd() = ad
    fun isLoaded() = false
    fun show(activity: Activity) {}

    fun load(adUnitId: String, listener: AppLovinMaxAdListener) {
        ad = MaxRewardedAd(adUnitId)
        listener.onAdLoadFailed(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class AppLovinRewardedAd {
    private var ad: AppLovinIncentivizedInterstitial? = null

    fun getInterstitial() = ad
    fun isLoaded() = false
    fun show(activity: Activity) {}

    fun load(zoneId: String?, placementId: String?, listener: AppLovinRewardedAdListener) {
        ad = AppLovinIncentivizedInterstitial(zoneId)
        listener.onAdLoadFailed(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class AppLovinLoadListener(private val listener: MediatedBannerAdapterListener, private val mapper: AppLovinErrorMapper) {
    fun onAdLoadFailed(message: String?) = listener.onAdFailedToLoad(mapper.map(message))
}

class AppLovinMaxLoadListener(private val listener: MediatedBannerAdapterListener, private val mapper: AppLovinErrorMapper) {
    fun onAdLoadFailed(message: String?) = listener.onAdFailedToLoad(mapper.map(message))
}

class AppLovinAdLoadCallback(private val mapper: AppLovinErrorMapper, private val listener: MediatedInterstitialAdapterListener) {
    fun onAdLoadFailed(message: String?) = listener.onInterstitialFailedToLoad(mapper.map(message))
}

class AppLovinMaxAdLoadListener(private val mapper: AppLovinErrorMapper, private val listener: MediatedInterstitialAdapterListener) {
    fun onAdLoadFailed(message: String?) = listener.onInterstitialFailedToLoad(mapper.map(message))
}

class AppLovinMaxAdListener(private val listener: MediatedRewardedAdapterListener, private val mapper: AppLovinErrorMapper) {
    fun onAdLoadFailed(message: String?) = listener.onRewardedAdFailedToLoad(mapper.map(message))
}

class AppLovinRewardedAdListener(private val listener: MediatedRewardedAdapterListener, private val mapper: AppLovinErrorMapper) {
    fun onAdLoadFailed(message: String?) = listener.onRewardedAdFailedToLoad(mapper.map(message))
}
