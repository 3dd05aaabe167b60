// Stand-in for the BIGO Ads mediation adapter internals and the BIGO Ads SDK behind them (neither is
// available here): plain helpers with only the members the adapters call; every ad load answers
// "no fill" through the adapter's listener and no bidder token is given.
package com.yandex.mobile.ads.mediation.bigoads

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.NativeAd
import sg.bigo.ads.api.RewardVideoAd

private const val NO_FILL = "No fill"

object BigoDependencies {
    fun provideBannerViewFactory() = BigoAdsBannerViewFactory()
    fun getInterstitialFactory() = BigoInterstitialFactory()
    fun getViewFactory() = BigoViewFactory()
    fun provideLoaderFactory() = BigoLoaderFactory()
    fun getBidderTokenProvider() = BigoBidderTokenProvider()
    fun providePrivacyConfigurator() = BigoPrivacyConfigurator()
}

/** Reads the ad unit from the server extras, for the bidder token request. */
interface BigoDataParserFactory {
    fun parseAdUnitInfo(extras: Map<String, String>): BigoAdUnitInfo?
}

private fun adUnitInfo(serverExtras: Map<String, String>): BigoAdUnitInfo? {
    val appId = serverExtras["app_id"] ?: return null
    return BigoAdUnitInfo(appId, serverExtras["slot_id"], serverExtras["ad_placement_id"], serverExtras["bid_id"])
}

class BigoAdRequestParams(
    private val localExtras: Map<String, Any?>,
    private val serverExtras: Map<String, String>,
    private val defaultSize: Int,
) {
    fun getPrivacySettings() = localExtras["user_consent"] as? Boolean
    fun getAdUnitInfo() = adUnitInfo(serverExtras)
    fun getBidResponse() = serverExtras["bid_response"]
    fun isBiddingEnabled() = getBidResponse() != null
    fun getWidthDp() = localExtras["width"] as? Int
    fun getHeightDp() = localExtras["height"] as? Int
    fun getDefaultWidthDp() = serverExtras["width"]?.toIntOrNull()
    fun getDefaultHeightDp() = serverExtras["height"]?.toIntOrNull()
    fun getBidderToken() = serverExtras["bidder_token"]
    fun areSettingsEnabled() = serverExtras["settings_enabled"].toBoolean()
    fun getMetaData() = serverExtras["meta_data"]
    fun isMuted() = serverExtras["muted"].toBoolean()

    class BigoAdsDataParserFactory : BigoDataParserFactory {
        override fun parseAdUnitInfo(extras: Map<String, String>) = adUnitInfo(extras)
    }
}

class BigoAdsDataParser(
    private val localExtras: Map<String, Any?>,
    private val serverExtras: Map<String, String>,
    private val defaultSize: Int,
) {
    fun parseAdUnitInfo() = adUnitInfo(serverExtras)
    fun parseBidResponse() = serverExtras["bid_response"]
    fun parseDebugMode() = serverExtras["debug"].toBoolean()
    fun parsePrivacyExtras() = localExtras["user_consent"] as? Boolean

    class Factory : BigoDataParserFactory {
        override fun parseAdUnitInfo(extras: Map<String, String>) = adUnitInfo(extras)
    }
}

class BigoPrivacyConfigurator {
    var userConsent: Boolean? = null
        private set

    /**
     * This stub only records the consent flag and ignores the context. The real configurator
     * passes the consent setting on to the BIGO SDK.
     */
    fun configure(context: Context, privacySettings: Boolean?) {
        userConsent = privacySettings
    }
}

class BigoBidderTokenProvider {
    /** The SDK stand-in has no bidder token to give. */
    fun getBidderToken(appId: String): String? = null
}

class BigoBidderTokenLoaderController(
    private val tokenLoader: BigoBidderTokenProvider,
    private val dataParserFactory: BigoDataParserFactory,
) {
    fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
        bannerSize: MediatedBannerSize?,
    ) {
        val appId = dataParserFactory.parseAdUnitInfo(extras)?.appId
        val token = appId?.let { tokenLoader.getBidderToken(it) }
        if (token != null) {
            listener.onBidderTokenLoaded(token)
        } else {
            listener.onBidderTokenFailedToLoad("Bidder token is not available")
        }
    }
}

class BigoErrorFactory {
    fun createInvalidRequestError(adUnitInfo: BigoAdUnitInfo?, adSize: AdSize?) =
        MediatedAdRequestError(2, "Invalid ad request parameters")

    fun createError(adUnitInfo: BigoAdUnitInfo?) = MediatedAdRequestError(2, "Invalid ad request parameters")

    fun createLoadError(message: String?) = MediatedAdRequestError(1, message ?: "Unknown reason")
}

class BigoAdapterInfoProvider {
    /**
     * Both version fields are fixed text in this stub. The real provider reports the adapter's
     * actual version and the BIGO SDK's actual version.
     */
    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("stand-in")
        .setNetworkName("bigoads")
        .setNetworkSdkVersion("stand-in")
        .build()
}

class BigoAdsAdSizeConfigurator {
    /** The largest BIGO size that fits in the given one, or null. */
    fun getAdSize(widthDp: Int?, heightDp: Int?): AdSize? {
        if (widthDp == null || heightDp == null) return null
        return listOf(AdSize.MEDIUM_RECTANGLE, AdSize.LARGE_BANNER, AdSize.BANNER)
            .firstOrNull { it.width <= widthDp && it.height <= heightDp }
    }
}

class BigoAdsBannerViewFactory {
    fun create(context: Context, adSize: AdSize) = BigoAdsBannerHolder()
}

class BigoAdsBannerHolder {
    private var ad: BannerAd? = null

    fun getAd() = ad

    fun load(appId: String, slotId: String, bidResponse: String?, biddingEnabled: Boolean, bannerListener: BigoAdsBannerAdListener) {
        bannerListener.onError(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class BigoInterstitialFactory {
    fun create(context: Context) = BigoInterstitial()
}

class BigoInterstitial {
    private var ad: InterstitialAd? = null

    fun getAd() = ad
    fun isLoaded() = ad != null
    /**
     * The show body is empty here. The real wrapper displays the loaded interstitial on the given
     * activity.
     */
    fun show(activity: Activity) {}

    fun load(slotId: String, adPlacementId: String, bidderToken: String?, areSettingsEnabled: Boolean, listener: BigoInterstitialListener) {
        listener.onError(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class BigoViewFactory {
    fun create(context: Context) = BigoRewardedAd()
}

class BigoRewardedAd {
    private var ad: RewardVideoAd? = null

    fun getAd() = ad
    fun isLoaded() = ad != null
    /**
     * As with the interstitial, show is empty in this stub. The real wrapper displays the loaded
     * rewarded video.
     */
    fun show(activity: Activity) {}

    fun loadAd(slotId: String, bidId: String, metaData: String?, isMuted: Boolean, listener: BigoRewardedListener) {
        listener.onError(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class BigoLoaderFactory {
    fun create(context: Context, onAdLoaded: (NativeAd) -> Unit) = BigoNativeLoader(onAdLoaded)
}

class BigoNativeLoader(private val onAdLoaded: (NativeAd) -> Unit) {
    fun loadAd(appId: String, slotId: String, bidResponse: String?, isDebug: Boolean, listener: BigoNativeAdListener) {
        listener.onError(NO_FILL)
    }
}

class BigoAssetsCreator
class BigoMediatedNativeAdFactory

class BigoAdsBannerAdListener(private val mediatedAdapterListener: MediatedBannerAdapterListener, private val errorFactory: BigoErrorFactory) {
    fun onError(message: String?) = mediatedAdapterListener.onAdFailedToLoad(errorFactory.createLoadError(message))
}

class BigoInterstitialListener(
    private val mediatedInterstitialAdapterListener: MediatedInterstitialAdapterListener,
    private val errorFactory: BigoErrorFactory,
) {
    fun onError(message: String?) =
        mediatedInterstitialAdapterListener.onInterstitialFailedToLoad(errorFactory.createLoadError(message))
}

class BigoRewardedListener(private val listener: MediatedRewardedAdapterListener, private val errorFactory: BigoErrorFactory) {
    fun onError(message: String?) = listener.onRewardedAdFailedToLoad(errorFactory.createLoadError(message))
}

class BigoNativeAdListener(
    private val context: Context,
    private val listener: MediatedNativeAdapterListener,
    private val assetsCreator: BigoAssetsCreator,
    private val mediatedNativeAdFactory: BigoMediatedNativeAdFactory,
    private val errorFactory: BigoErrorFactory,
) {
    fun onError(message: String?) = listener.onAdFailedToLoad(errorFactory.createLoadError(message))
}
