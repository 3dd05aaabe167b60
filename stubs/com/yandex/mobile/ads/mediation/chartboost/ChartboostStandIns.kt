// Stand-in for the Chartboost mediation adapter internals and the Chartboost SDK behind them (neither
// is available here): plain helpers with only the members the adapters call; every ad load answers
// "no fill" ("No ad found") through the adapter's listener.
package com.yandex.mobile.ads.mediation.chartboost

import android.content.Context
import com.chartboost.sdk.ads.Banner
import com.chartboost.sdk.ads.Interstitial
import com.chartboost.sdk.ads.Rewarded
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

private const val NO_AD_FOUND = "No ad found"

object ChartboostDependencies {
    fun provideBannerViewFactory() = ChartboostBannerViewFactory()
    fun getInterstitialFactory() = ChartboostInterstitialFactory()
    fun getViewFactory() = ChartboostViewFactory()
}

class ChartboostSdkWrapper {
    /**
     * This stub returns fixed text. The real wrapper reports the version of the Chartboost SDK in
     * use.
     */
    fun getSdkVersion() = "stand-in"
}

class ChartboostAdapterInfoProvider(private val sdkWrapper: ChartboostSdkWrapper) {
    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion(sdkWrapper.getSdkVersion())
        .setNetworkName("chartboost")
        .setNetworkSdkVersion(sdkWrapper.getSdkVersion())
        .build()
}

class ChartboostErrorFactory {
    fun createInvalidRequestError(message: String) = MediatedAdRequestError(2, message)
    fun createInternalError(message: String?) = MediatedAdRequestError(1, message ?: "Unknown reason")
}

class ChartboostIdentifiers(
    private val appId: String,
    private val appSignature: String,
    private val adId: String?,
    private val location: String?,
) {
    fun getAppId() = appId
    fun getAppSignature() = appSignature
    fun getAdId() = adId
    fun getLocation() = location

    override fun toString() = "ChartboostIdentifiers(appId=$appId, location=$location)"
}

class ChartboostRequestParameters(
    private val localExtras: Map<String, Any?>,
    private val serverExtras: Map<String, String>,
) {
    fun getIdentifiers(): ChartboostIdentifiers? {
        val appId = serverExtras["app_id"] ?: return null
        val appSignature = serverExtras["app_signature"] ?: return null
        return ChartboostIdentifiers(appId, appSignature, serverExtras["ad_id"], serverExtras["location"])
    }

    fun getBidResponse() = serverExtras["bid_response"]
    fun getExtraParameters() = serverExtras
    fun isTestModeEnabled() = serverExtras["test_mode"].toBoolean()
    fun getUserConsent() = localExtras["user_consent"] as? Boolean
    fun getAgeRestriction() = localExtras["age_restricted_user"] as? Boolean
    fun width() = localExtras["width"] as? Int
    fun height() = localExtras["height"] as? Int
}

class ChartboostSizeConfigurator {
    /** The largest Chartboost size that fits in the requested one, or null. */
    fun getBannerSize(parameters: ChartboostRequestParameters): Banner.BannerSize? {
        val width = parameters.width() ?: return null
        val height = parameters.height() ?: return null
        return listOf(Banner.BannerSize.MEDIUM, Banner.BannerSize.LEADERBOARD, Banner.BannerSize.STANDARD)
            .firstOrNull { it.width <= width && it.height <= height }
    }
}

class ChartboostLocationProvider {
    fun getLocation(identifiers: ChartboostIdentifiers) = identifiers.getLocation() ?: "Default"
}

class ChartboostBannerViewFactory {
    fun create(context: Context, size: Banner.BannerSize) = ChartboostBannerHolder(context, size)
}

class ChartboostBannerHolder(private val context: Context, private val size: Banner.BannerSize) {
    private var banner: Banner? = null

    fun getBanner() = banner

    fun load(
        appId: String,
        appSignature: String,
        location: String,
        bidResponse: String?,
        extraParameters: Map<String, String>,
        listener: ChartboostBannerAdListener,
    ) {
        banner = Banner(context, location, size)
        listener.onAdLoaded(NO_AD_FOUND)
    }

    fun destroy() {
        banner = null
    }
}

class ChartboostInterstitialFactory {
    fun create(context: Context) = ChartboostInterstitial()
}

class ChartboostInterstitial {
    private var ad: Interstitial? = null

    fun getAd() = ad
    /**
     * Here isLoaded is fixed at false and show is empty. The real wrapper reports and shows a
     * loaded interstitial.
     */
    fun isLoaded() = false
    fun show() {}

    fun load(
        appId: String,
        adId: String?,
        location: String,
        isTestModeEnabled: Boolean,
        rtbResponse: String?,
        chartboostInterstitialListener: ChartboostInterstitialListener,
    ) {
        ad = Interstitial(location)
        chartboostInterstitialListener.onAdLoaded(NO_AD_FOUND)
    }

    fun destroy() {
        ad = null
    }
}

class ChartboostViewFactory {
    fun create(context: Context) = ChartboostRewardedAd()
}

class ChartboostRewardedAd {
    private var ad: Rewarded? = null

    fun getRewarded() = ad
    /**
     * As with the interstitial, isLoaded is fixed at false and show does nothing in this stub. The
     * real wrapper reports and shows a loaded rewarded ad.
     */
    fun isLoaded() = false
    fun show() {}

    fun loadAd(
        appId: String,
        appSignature: String,
        location: String,
        userConsent: Boolean?,
        ageRestriction: Boolean?,
        listener: ChartboostRewardedListener,
    ) {
        ad = Rewarded(location)
        listener.onAdLoaded(NO_AD_FOUND)
    }

    fun destroy() {
        ad = null
    }
}

/** The SDK's load callback: a null error means the ad was loaded. */
class ChartboostBannerAdListener(private val listener: MediatedBannerAdapterListener, private val errorFactory: ChartboostErrorFactory) {
    fun onAdLoaded(error: String?) {
        if (error != null) listener.onAdFailedToLoad(errorFactory.createInternalError(error))
    }
}

class ChartboostInterstitialListener(private val listener: MediatedInterstitialAdapterListener, private val errorFactory: ChartboostErrorFactory) {
    fun onAdLoaded(error: String?) {
        if (error != null) listener.onInterstitialFailedToLoad(errorFactory.createInternalError(error))
    }
}

class ChartboostRewardedListener(private val listener: MediatedRewardedAdapterListener, private val errorFactory: ChartboostErrorFactory) {
    fun onAdLoaded(error: String?) {
        if (error != null) listener.onRewardedAdFailedToLoad(errorFactory.createInternalError(error))
    }
}
