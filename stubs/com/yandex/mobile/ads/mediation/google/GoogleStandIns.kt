// Stand-in for the AdMob / Ad Manager mediation adapter internals (not available here): the shared
// Google base adapters and their helpers, with only the members the adapters call. They load through
// the Google Mobile Ads SDK stand-in, which answers "no fill"; the adapters report that answer.
package com.yandex.mobile.ads.mediation.google

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.monetization.ads.mediation.appopenad.MediatedAppOpenAdAdapter
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

enum class GoogleMediationNetwork(val networkName: String) {
    ADMOB("admob"),
    ADMANAGER("admanager");

    fun createAdRequest(): AdRequest = when (this) {
        ADMOB -> AdRequest.Builder().build()
        ADMANAGER -> AdManagerAdRequest.Builder().build()
    }
}

object GoogleFactories {
    private val initializer = GoogleInitializer()

    fun initializer() = initializer
    fun adMobViewFactory() = GoogleViewFactory()
    fun adManagerViewFactory() = GoogleViewFactory()
    fun adMobBannerViewFactory() = GoogleBannerViewFactory { context -> AdView(context) }
    fun adManagerBannerViewFactory() = GoogleBannerViewFactory { context -> AdManagerAdView(context) }
    fun adMobNativeAdLoaderFactory() = GoogleNativeAdLoaderFactory()
    fun adManagerNativeAdLoaderFactory() = GoogleNativeAdLoaderFactory()
}

class GoogleInitializer {
    private var initialized = false

    fun initialize(context: Context, onInitialized: () -> Unit) {
        if (initialized) return onInitialized()
        MobileAds.initialize(context) {
            initialized = true
            onInitialized()
        }
    }
}

class GoogleInfoProvider {
    /**
     * The adapter version and the SDK version are fixed text in this stub. Only the network name
     * changes between AdMob and Ad Manager. The real provider reports the actual versions.
     */
    fun getAdapterInfo(network: GoogleMediationNetwork): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("stand-in")
        .setNetworkName(network.networkName)
        .setNetworkSdkVersion("stand-in")
        .build()
}

class GoogleDataParser(private val localExtras: Map<String, Any?>, private val serverExtras: Map<String, String>) {
    fun adUnitId() = serverExtras["ad_unit_id"]
    fun width() = localExtras["width"] as? Int ?: serverExtras["width"]?.toIntOrNull()
    fun height() = localExtras["height"] as? Int ?: serverExtras["height"]?.toIntOrNull()
}

class GoogleDataParserFactory {
    fun create(localExtras: Map<String, Any?>, serverExtras: Map<String, String>) = GoogleDataParser(localExtras, serverExtras)
}

class GoogleErrorConverter {
    fun convert(error: LoadAdError) = MediatedAdRequestError(1, error.message)
    fun convert(throwable: Throwable) = MediatedAdRequestError(1, throwable.message ?: "Unknown reason")
    fun invalidRequest() = MediatedAdRequestError(2, "Invalid ad request parameters")
}

class GoogleSizeConfigurator {
    fun getAdSize(parser: GoogleDataParser): AdSize? {
        val width = parser.width() ?: return null
        val height = parser.height() ?: return null
        return AdSize(width, height)
    }
}

class GoogleBannerViewFactory(private val create: (Context) -> BaseAdView) {
    fun create(context: Context, adUnitId: String, size: AdSize): BaseAdView = create(context).apply {
        setAdUnitId(adUnitId)
        setAdSize(size)
    }
}

class GoogleViewListenerFactory {
    fun create(listener: MediatedBannerAdapter.MediatedBannerAdapterListener, errorConverter: GoogleErrorConverter) =
        object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) = listener.onAdFailedToLoad(errorConverter.convert(loadAdError))
        }
}

/** Loads the fullscreen ads (interstitial, rewarded, app-open) of one network. */
class GoogleViewFactory {
    fun loadInterstitial(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
        InterstitialAd.load(context, adUnitId, request, callback)

    fun loadRewarded(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
        RewardedAd.load(context, adUnitId, request, callback)

    fun loadAppOpen(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAd.AppOpenAdLoadCallback) =
        AppOpenAd.load(context, adUnitId, request, callback)
}

class GoogleListenerFactory {
    fun create(
        listener: MediatedAppOpenAdAdapter.MediatedAppOpenAdAdapterListener,
        errorConverter: GoogleErrorConverter,
        onLoaded: (AppOpenAd) -> Unit,
    ) = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdLoaded(ad: AppOpenAd) = onLoaded(ad)
        override fun onAdFailedToLoad(loadAdError: LoadAdError) = listener.onAppOpenAdFailedToLoad(errorConverter.convert(loadAdError))
    }
}

class GoogleAdListenerFactory {
    fun create(listener: MediatedNativeAdapterListener, errorConverter: GoogleErrorConverter) = object : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) = listener.onAdFailedToLoad(errorConverter.convert(loadAdError))
    }
}

class GoogleMediatedAdAssetsCreator

class GoogleNativeAdLoaderFactory {
    fun create(context: Context, adUnitId: String, onLoaded: (NativeAd) -> Unit, adListener: AdListener): AdLoader =
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { onLoaded(it) }
            .withAdListener(adListener)
            .build()
}

abstract class GoogleBaseAdapter(
    private val infoProvider: GoogleInfoProvider,
    private val dataParserFactory: GoogleDataParserFactory,
    private val errorConverter: GoogleErrorConverter,
    private val initializer: GoogleInitializer,
    private val listenerFactory: GoogleListenerFactory,
    private val viewFactory: GoogleViewFactory,
) : MediatedAppOpenAdAdapter() {
    abstract val googleMediationNetwork: GoogleMediationNetwork

    private var appOpenAd: AppOpenAd? = null

    override fun loadAppOpenAd(
        context: Context,
        listener: MediatedAppOpenAdAdapterListener,
        localExtras: Map<String, Any?>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val adUnitId = dataParserFactory.create(localExtras, serverExtras).adUnitId()
                ?: return listener.onAppOpenAdFailedToLoad(errorConverter.invalidRequest())
            initializer.initialize(context) {
                val callback = listenerFactory.create(listener, errorConverter) { appOpenAd = it }
                viewFactory.loadAppOpen(context, adUnitId, googleMediationNetwork.createAdRequest(), callback)
            }
        } catch (throwable: Throwable) {
            listener.onAppOpenAdFailedToLoad(errorConverter.convert(throwable))
        }
    }

    override fun isLoaded() = appOpenAd != null

    override fun showAppOpenAd(activity: Activity) {
        appOpenAd?.show(activity)
    }

    override fun getAdapterInfo() = infoProvider.getAdapterInfo(googleMediationNetwork)

    override fun getAdObject() = appOpenAd?.let {
        MediatedAdObject(it, MediatedAdObjectInfo.Builder().setAdUnitId(it.adUnitId).build())
    }

    override fun onInvalidate() {
        appOpenAd = null
    }
}

abstract class GoogleBannerBaseAdapter(
    private val infoProvider: GoogleInfoProvider,
    private val sizeConfigurator: GoogleSizeConfigurator,
    private val dataParserFactory: GoogleDataParserFactory,
    private val initializer: GoogleInitializer,
    private val errorConverter: GoogleErrorConverter,
    private val viewFactory: GoogleBannerViewFactory,
    private val viewListenerFactory: GoogleViewListenerFactory,
) : MediatedBannerAdapter() {
    abstract val googleMediationNetwork: GoogleMediationNetwork

    private var adView: BaseAdView? = null

    override fun loadBanner(
        context: Context,
        listener: MediatedBannerAdapterListener,
        localExtras: Map<String, Any?>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val parser = dataParserFactory.create(localExtras, serverExtras)
            val adUnitId = parser.adUnitId()
            val size = sizeConfigurator.getAdSize(parser)
            if (adUnitId == null || size == null) return listener.onAdFailedToLoad(errorConverter.invalidRequest())
            initializer.initialize(context) {
                val view = viewFactory.create(context, adUnitId, size)
                adView = view
                view.adListener = viewListenerFactory.create(listener, errorConverter)
                view.loadAd(googleMediationNetwork.createAdRequest())
            }
        } catch (throwable: Throwable) {
            listener.onAdFailedToLoad(errorConverter.convert(throwable))
        }
    }

    override fun getAdapterInfo() = infoProvider.getAdapterInfo(googleMediationNetwork)

    override fun getAdObject() = adView?.let {
        MediatedAdObject(it, MediatedAdObjectInfo.Builder().setAdUnitId(it.adUnitId).build())
    }

    override fun onInvalidate() {
        adView?.destroy()
        adView = null
    }
}

abstract class GoogleInterstitialAdapter(
    private val infoProvider: GoogleInfoProvider,
    private val dataParserFactory: GoogleDataParserFactory,
    private val initializer: GoogleInitializer,
    private val errorConverter: GoogleErrorConverter,
    private val viewFactory: GoogleViewFactory,
) : MediatedInterstitialAdapter() {
    abstract val googleMediationNetwork: GoogleMediationNetwork

    private var interstitialAd: InterstitialAd? = null

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any?>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val adUnitId = dataParserFactory.create(localExtras, serverExtras).adUnitId()
                ?: return listener.onInterstitialFailedToLoad(errorConverter.invalidRequest())
            initializer.initialize(context) {
                viewFactory.loadInterstitial(context, adUnitId, googleMediationNetwork.createAdRequest(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(ad: InterstitialAd) {
                            interstitialAd = ad
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) =
                            listener.onInterstitialFailedToLoad(errorConverter.convert(loadAdError))
                    })
            }
        } catch (throwable: Throwable) {
            listener.onInterstitialFailedToLoad(errorConverter.convert(throwable))
        }
    }

    override fun isLoaded() = interstitialAd != null

    override fun showInterstitial(activity: Activity) {
        interstitialAd?.show(activity)
    }

    override fun getAdapterInfo() = infoProvider.getAdapterInfo(googleMediationNetwork)

    override fun getAdObject() = interstitialAd?.let {
        MediatedAdObject(it, MediatedAdObjectInfo.Builder().setAdUnitId(it.adUnitId).build())
    }

    override fun onInvalidate() {
        interstitialAd = null
    }
}

abstract class GoogleRewardedAdapter(
    private val infoProvider: GoogleInfoProvider,
    private val dataParserFactory: GoogleDataParserFactory,
    private val errorConverter: GoogleErrorConverter,
    private val initializer: GoogleInitializer,
    private val viewFactory: GoogleViewFactory,
) : MediatedRewardedAdapter() {
    abstract fun getGoogleMediationNetwork(): GoogleMediationNetwork

    private var rewardedAd: RewardedAd? = null

    override fun loadRewardedAd(
        context: Context,
        listener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any?>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val adUnitId = dataParserFactory.create(localExtras, serverExtras).adUnitId()
                ?: return listener.onRewardedAdFailedToLoad(errorConverter.invalidRequest())
            initializer.initialize(context) {
                viewFactory.loadRewarded(context, adUnitId, getGoogleMediationNetwork().createAdRequest(),
                    object : RewardedAdLoadCallback() {
                        override fun onAdLoaded(ad: RewardedAd) {
                            rewardedAd = ad
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) =
                            listener.onRewardedAdFailedToLoad(errorConverter.convert(loadAdError))
                    })
            }
        } catch (throwable: Throwable) {
            listener.onRewardedAdFailedToLoad(errorConverter.convert(throwable))
        }
    }

    override fun isLoaded() = rewardedAd != null

    override fun showRewardedAd(activity: Activity) {
        rewardedAd?.show(activity)
    }

    override fun getAdapterInfo() = infoProvider.getAdapterInfo(getGoogleMediationNetwork())

    override fun getAdObject() = rewardedAd?.let {
        MediatedAdObject(it, MediatedAdObjectInfo.Builder().setAdUnitId(it.adUnitId).build())
    }

    override fun onInvalidate() {
        rewardedAd = null
    }
}

abstract class GoogleNativeAdapter(
    private val infoProvider: GoogleInfoProvider,
    private val errorConverter: GoogleErrorConverter,
    private val dataParserFactory: GoogleDataParserFactory,
    private val adListenerFactory: GoogleAdListenerFactory,
    private val mediatedAdAssetsCreator: GoogleMediatedAdAssetsCreator,
    private val initializer: GoogleInitializer,
    private val nativeAdLoaderFactory: GoogleNativeAdLoaderFactory,
) : MediatedNativeAdapter() {
    abstract val googleMediationNetwork: GoogleMediationNetwork

    private var nativeAd: NativeAd? = null

    override fun loadAd(
        context: Context,
        listener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any?>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val adUnitId = dataParserFactory.create(localExtras, serverExtras).adUnitId()
                ?: return listener.onAdFailedToLoad(errorConverter.invalidRequest())
            initializer.initialize(context) {
                nativeAdLoaderFactory.create(context, adUnitId, { nativeAd = it }, adListenerFactory.create(listener, errorConverter))
                    .loadAd(googleMediationNetwork.createAdRequest())
            }
        } catch (throwable: Throwable) {
            listener.onAdFailedToLoad(errorConverter.convert(throwable))
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo = infoProvider.getAdapterInfo(googleMediationNetwork)

    override fun getAdObject() = nativeAd?.let { MediatedAdObject(it, MediatedAdObjectInfo.Builder().build()) }

    override fun onInvalidate() {
        nativeAd?.destroy()
        nativeAd = null
    }
}
