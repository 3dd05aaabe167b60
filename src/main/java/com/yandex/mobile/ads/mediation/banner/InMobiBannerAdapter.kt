/*
 * Adapts InMobi banners to the mediation banner contract and also loads bidder tokens for them. A
 * banner load merges local and server extras, maps them to request parameters and hands control to
 * the initializer. On success, privacy settings are applied and load checks the requested size
 * against the screen in dp, creates a view wrapper and starts its request. The wrapper is the only
 * mutable state: getAdObject exposes it and onInvalidate releases it. Token loading only validates
 * width and height before delegating to InMobiBidderTokenLoader.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context
import android.content.res.Resources
import com.inmobi.sdk.InMobiSdk
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.yandex.mobile.ads.mediation.inmobi.InMobiInitializer
import com.yandex.mobile.ads.mediation.inmobi.BannerListener
import com.yandex.mobile.ads.mediation.inmobi.BannerParams
import com.yandex.mobile.ads.mediation.inmobi.BannerSize
import com.yandex.mobile.ads.mediation.inmobi.BannerSizeUtils
import com.yandex.mobile.ads.mediation.inmobi.BannerViewFactory
import com.yandex.mobile.ads.mediation.inmobi.BannerWrapper
import com.yandex.mobile.ads.mediation.inmobi.DataParser
import com.yandex.mobile.ads.mediation.inmobi.ErrorConverter
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdapterInfoProvider
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiDependencies
import com.yandex.mobile.ads.mediation.inmobi.InMobiPrivacyConfigurator
import com.yandex.mobile.ads.mediation.inmobi.RequestParamsMapper
import kotlin.math.roundToInt

/**
 * InMobi banner adapter.
 *
 * @param initializer Adapter initializer.
 * @param bannerSizeUtils Banner size converter.
 * @param errorConverter Error converter.
 * @param adapterInfoProvider Adapter info provider.
 * @param requestParamsMapper Request parameters mapper.
 * @param privacyConfigurator Privacy settings configurator.
 * @param dataParser Data parser for ad and token requests.
 * @param bidderTokenLoader Bidder token loader.
 * @param viewFactory Banner view factory.
 *
 */
internal class InMobiBannerAdapter : MediatedBannerAdapter, MediatedBidderTokenLoader {
    /**
     * Every collaborator below is assigned exactly once, by whichever constructor runs, and none
     * is replaced afterwards.
     */
    private val initializer: InMobiInitializer
    private val bannerSizeUtils: BannerSizeUtils
    private val errorConverter: ErrorConverter
    private val adapterInfoProvider: InMobiAdapterInfoProvider
    private val requestParamsMapper: RequestParamsMapper
    private val privacyConfigurator: InMobiPrivacyConfigurator
    private val dataParser: DataParser
    private val bidderTokenLoader: InMobiBidderTokenLoader
    private val viewFactory: BannerViewFactory

    /**
     * Written by load only after the size check passes and cleared by onInvalidate; while null,
     * getAdObject returns null.
     */
    private var bannerWrapper: BannerWrapper? = null

    /**
     * Takes every collaborator from the caller, so each one can be substituted independently.
     */
    internal constructor(
        initializer: InMobiInitializer,
        bannerSizeUtils: BannerSizeUtils,
        errorConverter: ErrorConverter,
        adapterInfoProvider: InMobiAdapterInfoProvider,
        requestParamsMapper: RequestParamsMapper,
        privacyConfigurator: InMobiPrivacyConfigurator,
        dataParser: DataParser,
        bidderTokenLoader: InMobiBidderTokenLoader,
        viewFactory: BannerViewFactory,
    ) : super() {
        this.initializer = initializer
        this.bannerSizeUtils = bannerSizeUtils
        this.errorConverter = errorConverter
        this.adapterInfoProvider = adapterInfoProvider
        this.requestParamsMapper = requestParamsMapper
        this.privacyConfigurator = privacyConfigurator
        this.dataParser = dataParser
        this.bidderTokenLoader = bidderTokenLoader
        this.viewFactory = viewFactory
    }

    /**
     * Builds default collaborators; the three shared ones come from InMobiDependencies.
     */
    constructor() : super() {
        val sdkInitializer = InMobiDependencies.getInitializer()
        val configProvider = InMobiDependencies.getBidderTokenProvider()
        val inMobiPrivacyConfigurator = InMobiDependencies.getPrivacyConfigurator()
        initializer = sdkInitializer
        bannerSizeUtils = BannerSizeUtils()
        errorConverter = ErrorConverter()
        adapterInfoProvider = InMobiAdapterInfoProvider()
        requestParamsMapper = RequestParamsMapper()
        privacyConfigurator = inMobiPrivacyConfigurator
        dataParser = DataParser()
        // Built on the same initializer and DataParser instances that loadBanner uses, so banner
        // and token paths share them.
        bidderTokenLoader = InMobiBidderTokenLoader(sdkInitializer, configProvider, dataParser)
        viewFactory = InMobiDependencies.a()
    }

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            // Any exception from parsing, mapping or the initializer call itself lands in the
            // catch block below.
            val extras = dataParser.a(localExtras, serverExtras)
            // getOrThrow turns a failed mapping Result into an exception, so invalid parameters
            // end as a load failure before the SDK is touched.
            val requestParams = requestParamsMapper.a(extras).getOrThrow()

            // The banner is requested only from the success callback. Init failures arrive as an
            // Error and are converted for the listener. load keeps its own try, because this one
            // covers the callbacks only if they run before this call returns.
            initializer.a(
                context,
                requestParams.a(),
                extras.g(),
                {
                    // Runs before load, so these settings are in place before the banner request
                    // starts.
                    privacyConfigurator.a(
                        extras.g(),
                        extras.c(),
                        extras.b()
                    )
                    load(context, mediatedBannerAdapterListener, requestParams)
                },
                { error: Error ->
                    mediatedBannerAdapterListener.onAdFailedToLoad(errorConverter.a(error))
                }
            )
        } catch (throwable: Throwable) {
            // Catches Throwable, so no failure here propagates to the caller; every one becomes
            // onAdFailedToLoad.
            mediatedBannerAdapterListener.onAdFailedToLoad(errorConverter.a(throwable))
        }
    }

    private fun load(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        requestParams: BannerParams
    ) {
        try {
            // Built from the same two dimensions that are later passed to the view factory, so the
            // checked size is the one that gets created.
            val size = BannerSize(
                requestParams.e(),
                requestParams.c()
            )

            // Screen size in dp
            val displayMetrics = Resources.getSystem().displayMetrics
            // Pixels divided by density give dp, rounded to the nearest integer: 1080 px at
            // density 2.75 is 392.7, giving 393 dp. These are system metrics, not those of the
            // passed context.
            val screenWidth = (displayMetrics.widthPixels / displayMetrics.density).roundToInt()
            val screenHeight = (displayMetrics.heightPixels / displayMetrics.density).roundToInt()

            // When this check returns false the load aborts by throwing, and the catch below
            // reports it. No view is created or stored in that case.
            if (!size.a(screenWidth, screenHeight)) {
                throw IllegalArgumentException(
                    "Banner size shouldn't be larger than screen size"
                )
            }

            val bannerView = viewFactory.a(
                context,
                requestParams.e(),
                requestParams.c()
            )

            // Stored before the request starts, so onInvalidate can release the view even if the
            // load never completes.
            bannerWrapper = bannerView

            // The request's outcome is delivered through a BannerListener built on the mediated
            // listener and errorConverter.
            bannerView.a(
                requestParams.d(),
                requestParams.b(),
                BannerListener(
                    mediatedBannerAdapterListener,
                    errorConverter
                )
            )
        } catch (exception: Exception) {
            // Only Exception subclasses are converted here; an Error thrown in this method is not
            // caught by this block.
            mediatedBannerAdapterListener.onAdFailedToLoad(errorConverter.a(exception))
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // A missing key and a non-numeric value both yield null. For example, "320" gives 320 but
        // "320dp" gives null.
        val width = extras["width"]?.toIntOrNull()
        val height = extras["height"]?.toIntOrNull()

        // Fails without touching the SDK when either dimension is absent or unparsable.
        if (width == null || height == null) {
            listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
            return
        }

        val size = MediatedBannerSize(width, height)
        bidderTokenLoader.loadBidderToken(context, extras, listener, size)
    }

    /**
     * A second call does nothing, because the field is already null.
     */
    override fun onInvalidate() {
        bannerWrapper?.a()
        bannerWrapper = null
    }

    /**
     * Built on every call, with the network SDK version read from InMobiSdk at runtime.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo =
        MediatedAdapterInfo.Builder()
            .setAdapterVersion("10.8.2.0")
            .setNetworkName("inmobi")
            .setNetworkSdkVersion(InMobiSdk.getVersion())
            .build()

    /**
     * Null before load stores a wrapper, after onInvalidate, and whenever the wrapper's b() yields
     * null.
     */
    override fun getAdObject(): MediatedAdObject? =
        bannerWrapper?.b()?.let { MediatedAdObject(it, MediatedAdObjectInfo.Builder().build()) }

    /**
     * Reports false for automatic impression tracking under the mediation contract.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean =
        false
}
