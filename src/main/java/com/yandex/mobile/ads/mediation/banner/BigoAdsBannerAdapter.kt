/*
 * Connects the Bigo Ads banner network to the mediation banner contract, and also acts as a bidder
 * token loader. loadBanner first applies the privacy settings from the extras. It then records the
 * ad unit info, resolves an ad size from explicit or default dp dimensions, and checks that the
 * app id, slot id and size are all present. When they are, it creates a banner holder and loads it
 * with the bid response and bidding flag, and callbacks reach the mediation listener through
 * BigoAdsBannerAdListener. loadBidderToken is a separate path that resolves a size from the
 * "width" and "height" extras and hands off to the token controller. onInvalidate destroys the
 * held banner.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context

import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.yandex.mobile.ads.mediation.bigoads.BigoAdsAdSizeConfigurator
import com.yandex.mobile.ads.mediation.bigoads.BigoAdapterInfoProvider
import com.yandex.mobile.ads.mediation.bigoads.BigoAdsBannerAdListener
import com.yandex.mobile.ads.mediation.bigoads.BigoBidderTokenLoaderController
import com.yandex.mobile.ads.mediation.bigoads.BigoErrorFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoAdUnitInfo
import com.yandex.mobile.ads.mediation.bigoads.BigoAdRequestParams
import com.yandex.mobile.ads.mediation.bigoads.BigoAdsBannerHolder
import com.yandex.mobile.ads.mediation.bigoads.BigoAdsBannerViewFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoDependencies
import com.yandex.mobile.ads.mediation.bigoads.BigoPrivacyConfigurator

/**
 * The default bidder token controller is built from the same dataParserFactory instance that this
 * constructor receives.
 */
internal class BigoAdsBannerAdapter(
    private val adapterInfoProvider: BigoAdapterInfoProvider = BigoAdapterInfoProvider(),
    private val adSizeConfigurator: BigoAdsAdSizeConfigurator = BigoAdsAdSizeConfigurator(),
    private val errorFactory: BigoErrorFactory = BigoErrorFactory(),
    private val viewFactory: BigoAdsBannerViewFactory = BigoDependencies.provideBannerViewFactory(),
    private val dataParserFactory: BigoAdRequestParams.BigoAdsDataParserFactory =
        BigoAdRequestParams.BigoAdsDataParserFactory(),
    private val bidderTokenLoaderController: BigoBidderTokenLoaderController =
        BigoBidderTokenLoaderController(
            tokenLoader = BigoDependencies.getBidderTokenProvider(),
            dataParserFactory = dataParserFactory,
        ),
    private val privacyConfigurator: BigoPrivacyConfigurator = BigoDependencies.providePrivacyConfigurator(),
): MediatedBannerAdapter(),
    MediatedBidderTokenLoader {

    /**
     * Replaced on each valid loadBanner and cleared by onInvalidate.
     */
    private var banner: BigoAdsBannerHolder? = null
    /**
     * Assigned on every loadBanner that gets past parameter parsing, including requests that later
     * fail validation. onInvalidate does not reset it.
     */
    private var adUnitInfo: BigoAdUnitInfo? = null

    /**
     * Wraps the ad from the holder with the stored slot id and the ad's creativeId. It returns
     * null when no holder exists or the holder has no ad yet.
     */
    override fun getAdObject(): MediatedAdObject? {
        val bannerAd = banner?.getAd()
        return if (bannerAd != null) {
            MediatedAdObject(
                bannerAd,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(adUnitInfo?.getSlotId())
                    .setAdId(bannerAd.creativeId)
                    .build(),
            )
        } else {
            null
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.getAdapterInfo()

    /**
     * Returns false, so automatic impression tracking is switched off for this adapter.
     */
    override fun getShouldTrackImpressionAutomatically() = false

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val parameters = BigoAdRequestParams(localExtras, serverExtras, 0)
            // Privacy settings are applied before validation, so they take effect even for
            // requests that then fail.
            privacyConfigurator.configure(context, parameters.getPrivacySettings())

            val adUnitInfo = parameters.getAdUnitInfo()
            this.adUnitInfo = adUnitInfo
            val bidResponse = parameters.getBidResponse()
            val appId = adUnitInfo?.getAppId()
            val slotId = adUnitInfo?.getSlotId()
            val biddingEnabled = parameters.isBiddingEnabled()
            val widthDp = parameters.getWidthDp()
            val heightDp = parameters.getHeightDp()
            val defaultWidthDp = parameters.getDefaultWidthDp()
            val defaultHeightDp = parameters.getDefaultHeightDp()
            // Explicit dimensions are used only as a pair. For example, a width of 320 with no
            // height falls back to both default values.
            val adSize = when {
                widthDp != null && heightDp != null -> adSizeConfigurator.getAdSize(widthDp, heightDp)
                else -> adSizeConfigurator.getAdSize(defaultWidthDp, defaultHeightDp)
            }
            // isNullOrEmpty treats an empty app id or slot id the same as a missing one.
            if (
                !appId.isNullOrEmpty()
                && !slotId.isNullOrEmpty()
                && adSize != null
            ) {
                val bannerLoader = viewFactory.create(
                    context = context,
                    adSize = adSize,
                )
                // The holder is stored before load is called, so a success callback can already
                // reach it through getAdObject.
                banner = bannerLoader
                bannerLoader.load(
                    appId = appId,
                    slotId = slotId,
                    bidResponse = bidResponse,
                    biddingEnabled = biddingEnabled,
                    bannerListener = BigoAdsBannerAdListener(
                        mediatedAdapterListener = mediatedBannerAdapterListener,
                        errorFactory = errorFactory,
                    )
                )
            } else {
                // The error factory receives the possibly null ad unit info and size to build the
                // invalid-request error.
                mediatedBannerAdapterListener.onAdFailedToLoad(
                    errorFactory.createInvalidRequestError(adUnitInfo, adSize)
                )
            }
        } catch (throwable: Throwable) {
            // Exceptions anywhere in the load path, privacy configuration included, become error
            // code 1, with "Unknown reason" when the message is null.
            mediatedBannerAdapterListener.onAdFailedToLoad(
                MediatedAdRequestError(
                    1,
                    throwable.message ?: "Unknown reason",
                )
            )
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // A non-numeric extra such as "abc" becomes null through toIntOrNull before it reaches
        // getAdSize. A resolved size is copied into a MediatedBannerSize of the same width and
        // height.
        val biddingConfig = adSizeConfigurator.getAdSize(
            widthDp = extras["width"]?.toIntOrNull(),
            heightDp = extras["height"]?.toIntOrNull(),
        )?.let { adSize ->
            MediatedBannerSize(adSize.width, adSize.height)
        }
        if (biddingConfig != null) {
            bidderTokenLoaderController.loadBidderToken(
                context = context,
                extras = extras,
                listener = listener,
                bannerSize = biddingConfig,
            )
        } else {
            // Unlike loadBanner, this method has no try block, so anything thrown by the
            // configurator or the controller propagates to the caller.
            listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
        }
    }

    /**
     * Destroys the holder and then clears it, so getAdObject returns null afterwards.
     */
    override fun onInvalidate() {
        banner?.destroy()
        banner = null
    }
}
