// Stand-in for the Unity Ads mediation adapter internals and the Unity Ads SDK behind them (neither is
// available here): plain helpers with only the members the adapters call (the banner adapter calls
// some by their short names); every ad load answers "no fill" through the adapter's listener.
package com.yandex.mobile.ads.mediation.unityads

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

private const val NO_FILL = "No fill for placement"

object UnityAdsFactory {
    private val initializerController = UnityAdsInitializerController()

    fun privacySettingsConfigurator() = UnityAdsPrivacyConfigurator()
    fun initializerController() = initializerController
    fun viewFactory() = UnityAdsViewFactory()
}

class UnityAdsAdUnitInfo(private val gameId: String?, private val placementId: String?) {
    fun gameId() = gameId
    fun placementId() = placementId
}

class UnityAdsExtrasParser(private val localExtras: Map<String, Any?>, private val serverExtras: Map<String, String>) {
    fun adUnitInfo() = UnityAdsAdUnitInfo(serverExtras["game_id"], serverExtras["placement_id"])
    fun isTestMode() = serverExtras["test_mode"].toBoolean()
    fun gdprConsent() = localExtras["user_consent"] as? Boolean
    fun privacyConfig() = localExtras["age_restricted_user"] as? Boolean
    fun width() = localExtras["width"] as? Int
    fun height() = localExtras["height"] as? Int
}

class UnityAdsAdapterInfoProvider {
    fun adapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("stand-in")
        .setNetworkName("unityads")
        .setNetworkSdkVersion("stand-in")
        .build()
}

class UnityAdsErrorFactory {
    fun createError(message: String?) = MediatedAdRequestError(1, message ?: "Unknown reason")
}

class UnityAdsPrivacyConfigurator {
    var gdprConsent: Boolean? = null
        private set

    /**
     * Only gdprConsent is kept; context and privacyConfig are ignored, so no consent or age flag
     * reaches the Unity Ads SDK.
     */
    fun configure(context: Context, privacyConfig: Boolean?, gdprConsent: Boolean?) {
        this.gdprConsent = gdprConsent
    }
}

class UnityAdsInitializerController {
    interface UnityAdsInitializationListener {
        fun onInitializationComplete()
        fun onInitializationFailed(error: String?)
    }

    fun initialize(context: Context, gameId: String, testMode: Boolean, listener: UnityAdsInitializationListener) {
        // Unlike UnityAds.initialize, this neither starts the SDK nor uses testMode: a blank
        // gameId fails and any other id succeeds at once.
        if (gameId.isBlank()) listener.onInitializationFailed("Invalid game id") else listener.onInitializationComplete()
    }
}

class UnityAdsAdSizeConfigurator {
    /** The requested size when both sides are given, or null. */
    fun a(parser: UnityAdsExtrasParser): UnityBannerSize? {
        val width = parser.width() ?: return null
        val height = parser.height() ?: return null
        return UnityBannerSize(width, height)
    }
}

class UnityAdsViewFactory {
    fun a(activity: Activity, size: UnityBannerSize) = UnityAdsBannerHolder(activity, size)
    fun createAd() = UnityAdsInterstitialAd()
    fun create() = UnityAdsRewardedAd()
}

class UnityAdsBannerHolder(private val activity: Activity, private val size: UnityBannerSize) {
    class LoadParams(val placementId: String)

    private var view: BannerView? = null

    /**
     * The BannerView is built but its load is never called, so the listener always gets the
     * no-fill failure, whereas a real BannerView load can show an ad.
     */
    fun a(params: LoadParams, listener: UnityAdsBannerListener) {
        view = BannerView(activity, params.placementId, size)
        listener.onBannerFailedToLoad(NO_FILL)
    }

    fun a() {
        view = null
    }

    fun b() = view
}

class UnityAdsInterstitialAd {
    class UnityAdsLoadParams(val adUnitId: String)

    val isLoaded = false

    /**
     * UnityAds.load is never called: each load fails with no fill for the given id, and isLoaded
     * stays false.
     */
    fun load(params: UnityAdsLoadParams, listener: UnityAdsLoadListener) {
        listener.onUnityAdsFailedToLoad(params.adUnitId, NO_FILL)
    }

    fun show(activity: Activity) {}
    fun destroy() {}
}

class UnityAdsRewardedAd {
    class UnityAdsLoadRequest(val adUnit: String)

    fun isLoaded() = false

    /**
     * As with the interstitial, every rewarded load fails with no fill and isLoaded stays false.
     */
    fun load(loadRequest: UnityAdsLoadRequest, rewardedListener: UnityAdsRewardedListener) {
        rewardedListener.onUnityAdsFailedToLoad(loadRequest.adUnit, NO_FILL)
    }

    fun show(activity: Activity) {}
    fun destroy() {}
}

class UnityAdsBannerListener(private val listener: MediatedBannerAdapterListener, private val errorFactory: UnityAdsErrorFactory) {
    fun onBannerFailedToLoad(message: String?) = listener.onAdFailedToLoad(errorFactory.createError(message))
}

class UnityAdsLoadListener(private val errorFactory: UnityAdsErrorFactory, private val listener: MediatedInterstitialAdapterListener) {
    fun onUnityAdsFailedToLoad(placementId: String, message: String?) =
        listener.onInterstitialFailedToLoad(errorFactory.createError(message))
}

class UnityAdsRewardedListener(private val errorFactory: UnityAdsErrorFactory, private val listener: MediatedRewardedAdapterListener) {
    fun onUnityAdsFailedToLoad(placementId: String, message: String?) =
        listener.onRewardedAdFailedToLoad(errorFactory.createError(message))
}
