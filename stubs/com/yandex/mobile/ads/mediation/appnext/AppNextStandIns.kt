// Stand-in for the AppNext mediation adapter internals and the AppNext SDK behind them (neither is
// available here): plain helpers with only the members the adapters call; every ad load answers
// "no fill" ("No Ads") through the adapter's listener.
package com.yandex.mobile.ads.mediation.appnext

import android.content.Context
import android.view.View
import com.appnext.banners.BannerSize
import com.appnext.core.Ad
import com.appnext.nativeads.NativeAd
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

private const val NO_ADS = "No Ads"

object AppNextDependencies {
    fun provideInitializer() = AppNextInitializer()
    fun provideBannerViewFactory() = AppNextBannerViewFactory()
    fun provideViewFactory() = AppNextViewFactory()
    fun provideLoaderFactory() = AppNextLoaderFactory()
}

class AppNextInitializer {
    /**
     * The body is empty in this stub, so nothing is set up. The real initializer prepares the
     * AppNext SDK before ads are requested.
     */
    fun initialize(context: Context) {}
}

class AppNextDataParserFactory
class AppNextBannerListenerFactory
class AppNextInterstitialListenerFactory
class AppNextListenerFactory
class AppNextAssetsCreatorFactory
class AppNextRewardedListenerFactory
class AppNextAdapterInfoProvider
class AppNextAdCollector
class AppNextEventReporter
class AppNextAssetsTracker

class AppNextAdapterErrorConverter {
    fun convert(message: String?) = MediatedAdRequestError(1, message ?: "Unknown reason")
}

class AppNextRequestParameters(
    private val localExtras: Map<String, Any?>,
    private val serverExtras: Map<String, String>,
) {
    fun placementId() = serverExtras["placement_id"]
    fun getLoadParameters() = serverExtras
    fun bidToken() = serverExtras["bid_token"]
    fun parseAdRequest() = serverExtras
    fun adOptions() = serverExtras
    fun width() = localExtras["width"] as? Int
    fun height() = localExtras["height"] as? Int
}

class AppNextAdSizeConfigurator {
    /** The largest AppNext banner size that fits in the requested one, or null. */
    fun getBannerSize(parameters: AppNextRequestParameters): BannerSize? {
        val width = parameters.width() ?: return null
        val height = parameters.height() ?: return null
        return BannerSize.values().sortedByDescending { it.width * it.height }
            .firstOrNull { it.width <= width && it.height <= height }
    }
}

class AppNextBannerViewFactory {
    fun create(context: Context, size: BannerSize) = AppNextBannerHolder(context)
}

class AppNextBannerHolder(private val context: Context) {
    private var view: View? = null

    fun getView() = view

    fun load(placementId: String, loadParameters: Map<String, String>, listener: AppNextBannerAdListener) {
        listener.onError(NO_ADS)
    }

    fun destroy() {
        view = null
    }
}

class AppNextViewFactory {
    fun create(context: Context) = AppNextInterstitialAd()
    fun createRewardedAd(context: Context) = AppNextAdHolder()
}

class AppNextInterstitialAd {
    private var ad: Ad? = null

    fun appNextAd() = ad
    /**
     * Here isLoaded is fixed at false and show does nothing. The real wrapper reports whether an
     * interstitial has loaded and displays it.
     */
    fun isLoaded() = false
    fun show() {}

    fun load(placementId: String, bidToken: String?, listener: AppNextInterstitialLoadListener) {
        ad = Ad(placementId)
        listener.onError(NO_ADS)
    }

    fun destroy() {
        ad = null
    }
}

class AppNextAdHolder {
    private var ad: Ad? = null

    fun getAd() = ad
    /**
     * As with the interstitial, isLoaded is fixed at false and show is empty in this stub. The
     * real holder reports and shows a loaded rewarded ad.
     */
    fun isLoaded() = false
    fun show() {}

    fun load(placementId: String, adOptions: Map<String, String>, listener: AppNextRewardedListener) {
        ad = Ad(placementId)
        listener.onError(NO_ADS)
    }

    fun destroy() {
        ad = null
    }
}

class AppNextLoaderFactory {
    fun create(context: Context, onAdLoaded: (NativeAd) -> Unit) = AppNextNativeLoader(onAdLoaded)
}

class AppNextNativeLoader(private val onAdLoaded: (NativeAd) -> Unit) {
    fun loadAd(placementId: String, adRequest: Map<String, String>, listener: AppNextNativeAdListener) {
        listener.onError(NO_ADS)
    }
}

class AppNextBannerAdListener(private val listener: MediatedBannerAdapterListener, private val errorConverter: AppNextAdapterErrorConverter) {
    fun onError(message: String?) = listener.onAdFailedToLoad(errorConverter.convert(message))
}

class AppNextInterstitialLoadListener(private val listener: MediatedInterstitialAdapterListener, private val errorConverter: AppNextAdapterErrorConverter) {
    fun onError(message: String?) = listener.onInterstitialFailedToLoad(errorConverter.convert(message))
}

class AppNextRewardedListener(private val listener: MediatedRewardedAdapterListener, private val errorConverter: AppNextAdapterErrorConverter) {
    fun onError(message: String?) = listener.onRewardedAdFailedToLoad(errorConverter.convert(message))
}

class AppNextNativeAdListener(
    private val listener: MediatedNativeAdapterListener,
    private val errorConverter: AppNextAdapterErrorConverter,
    private val adCollector: AppNextAdCollector,
    private val eventReporter: AppNextEventReporter,
    private val assetsTracker: AppNextAssetsTracker,
) {
    fun onError(message: String?) = listener.onAdFailedToLoad(errorConverter.convert(message))
}
