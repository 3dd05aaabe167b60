/*
 * Connects the AppNext banner network to the mediation banner contract. loadBanner reads the local
 * and server extras into request parameters and derives a placement and a banner size. If both are
 * present, it initializes the network, builds a banner holder through the view factory and starts
 * a load whose outcome reaches the mediation listener through AppNextBannerAdListener. The holder
 * and placement stay in fields so that getAdObject can later wrap the loaded view with its ad unit
 * id. onInvalidate destroys the holder, and getAdObject then returns null until the next load.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context

import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.yandex.mobile.ads.mediation.appnext.AppNextAdSizeConfigurator
import com.yandex.mobile.ads.mediation.appnext.AppNextAdapterErrorConverter
import com.yandex.mobile.ads.mediation.appnext.AppNextAdapterInfoProvider
import com.yandex.mobile.ads.mediation.appnext.AppNextBannerAdListener
import com.yandex.mobile.ads.mediation.appnext.AppNextBannerListenerFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextBannerHolder
import com.yandex.mobile.ads.mediation.appnext.AppNextBannerViewFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextInitializer
import com.yandex.mobile.ads.mediation.appnext.AppNextRequestParameters
import com.yandex.mobile.ads.mediation.appnext.AppNextDataParserFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextDependencies

class AppNextBannerAdapter @JvmOverloads constructor(
    private val errorConverter: AppNextAdapterErrorConverter = AppNextAdapterErrorConverter(),
    private val dataParserFactory: AppNextDataParserFactory = AppNextDataParserFactory(),
    private val adSizeConfigurator: AppNextAdSizeConfigurator = AppNextAdSizeConfigurator(),
    private val initializer: AppNextInitializer = AppNextDependencies.provideInitializer(),
    private val bannerViewFactory: AppNextBannerViewFactory = AppNextDependencies.provideBannerViewFactory(),
    private val bannerListenerFactory: AppNextBannerListenerFactory = AppNextBannerListenerFactory(),
    private val adapterInfoProvider: AppNextAdapterInfoProvider = AppNextAdapterInfoProvider()
) : MediatedBannerAdapter() {

    /**
     * Set only when a request has both a placement and a size, and reset to null by onInvalidate.
     */
    private var banner: AppNextBannerHolder? = null
    /**
     * Holds the placement of the last valid request and is reported as the ad unit id.
     * onInvalidate does not clear it.
     */
    private var adUnitId: String? = null

    /**
     * Returns null until a holder exists and its getView yields a view, so calling it before
     * loadBanner or after onInvalidate gives null.
     */
    override fun getAdObject(): MediatedAdObject? {
        val bannerView = banner?.getView()
        return if (bannerView != null) {
            MediatedAdObject(
                bannerView,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(adUnitId)
                    .build()
            )
        } else {
            null
        }
    }

    /**
     * Built anew on each call from fixed network name and version strings.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo =
        MediatedAdapterInfo.Builder()
            .setAdapterVersion("2.7.6.473.9")
            .setNetworkName("appnext")
            .setNetworkSdkVersion("2.7.6.473.9")
            .build()

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Any throwable from parsing, initialization, view creation or the load call is turned
        // into error code 1 below.
        try {
            val parameters = AppNextRequestParameters(localExtras, serverExtras)
            val placement = parameters.placementId()
            val bannerSize = adSizeConfigurator.getBannerSize(parameters)
            // Both values are required. For example, a placement with no resolvable size fails
            // with code 2 and never touches the initializer.
            when {
                placement != null && bannerSize != null -> {
                    adUnitId = placement
                    initializer.initialize(context)
                    val bannerLoader = bannerViewFactory.create(context, bannerSize)
                    // The holder is stored before load starts, so a success callback can already
                    // find the view through getAdObject.
                    banner = bannerLoader
                    val adListener = AppNextBannerAdListener(mediatedBannerAdapterListener, errorConverter)
                    bannerLoader.load(placement, parameters.getLoadParameters(), adListener)
                }
                else -> {
                    mediatedBannerAdapterListener.onAdFailedToLoad(
                        MediatedAdRequestError(
                            2,
                            "Invalid ad request parameters",
                        )
                    )
                }
            }
        } catch (throwable: Throwable) {
            // A throwable without a message is reported as "Unknown reason".
            mediatedBannerAdapterListener.onAdFailedToLoad(
                MediatedAdRequestError(
                    1,
                    throwable.message ?: "Unknown reason",
                )
            )
        }
    }

    /**
     * The holder is destroyed before the field is cleared, which makes a repeated call a no-op.
     */
    override fun onInvalidate() {
        banner?.destroy()
        banner = null
    }
}
