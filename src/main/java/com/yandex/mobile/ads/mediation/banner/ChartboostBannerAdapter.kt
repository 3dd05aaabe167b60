/*
 * Connects the Chartboost banner network to the mediation banner contract. loadBanner builds
 * request parameters from the extras and resolves identifiers and a banner size. If either is
 * missing, it reports an invalid-request error and returns. Otherwise it creates a banner holder,
 * keeps it in a field and loads it with the app id, app signature, location, bid response and
 * extra parameters, sending callbacks to ChartboostBannerAdListener. getAdObject exposes the
 * loaded banner, and onInvalidate destroys the holder.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.yandex.mobile.ads.mediation.chartboost.ChartboostSdkWrapper
import com.yandex.mobile.ads.mediation.chartboost.ChartboostBannerHolder
import com.yandex.mobile.ads.mediation.chartboost.ChartboostBannerViewFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostDependencies
import com.yandex.mobile.ads.mediation.chartboost.ChartboostSizeConfigurator
import com.yandex.mobile.ads.mediation.chartboost.ChartboostErrorFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostBannerAdListener
import com.yandex.mobile.ads.mediation.chartboost.ChartboostLocationProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRequestParameters

/**
 * Takes every collaborator as an argument so tests can supply their own, while the no-argument
 * constructor below wires the production defaults.
 */
class ChartboostBannerAdapter @VisibleForTesting internal constructor(
    private val errorFactory: ChartboostErrorFactory,
    private val sizeConfigurator: ChartboostSizeConfigurator,
    private val adapterInfoProvider: ChartboostAdapterInfoProvider,
    private val locationProvider: ChartboostLocationProvider,
    private val viewFactory: ChartboostBannerViewFactory,
) : MediatedBannerAdapter() {

    constructor() : this(
        errorFactory = ChartboostErrorFactory(),
        sizeConfigurator = ChartboostSizeConfigurator(),
        adapterInfoProvider = ChartboostAdapterInfoProvider(ChartboostSdkWrapper()),
        locationProvider = ChartboostLocationProvider(),
        viewFactory = ChartboostDependencies.provideBannerViewFactory(),
    )

    /**
     * Set just before each load and cleared by onInvalidate.
     */
    private var bannerLoader: ChartboostBannerHolder? = null

    /**
     * The ad object info carries no ad unit id or ad id, only the banner view. It returns null
     * when no holder exists or the holder has no banner yet.
     */
    override fun getAdObject(): MediatedAdObject? {
        val bannerView = bannerLoader?.getBanner()

        return if (bannerView != null) {
            MediatedAdObject(bannerView, MediatedAdObjectInfo.Builder().build())
        } else {
            null
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.getAdapterInfo()

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Built before the try block, so anything this constructor throws propagates to the caller
        // instead of reaching onAdFailedToLoad.
        val parameters = ChartboostRequestParameters(localExtras, serverExtras)

        try {
            val identifiers = parameters.getIdentifiers()
            val bannerSize = sizeConfigurator.getBannerSize(parameters)
            // The error text embeds both values, for example "identifiers - null, size - …" when
            // the identifiers are missing.
            if (identifiers == null || bannerSize == null) {
                mediatedBannerAdapterListener.onAdFailedToLoad(
                    errorFactory.createInvalidRequestError(
                        "Invalid ad request parameters: " +
                            "identifiers - $identifiers, size - $bannerSize"
                    )
                )
                // Returning here leaves any holder from an earlier load in place.
                return
            }

            val bannerView = viewFactory.create(context, bannerSize)
            // Stored before load starts, so callbacks fired during loading can already reach the
            // view through getAdObject.
            bannerLoader = bannerView
            val bannerAdListener = ChartboostBannerAdListener(
                mediatedBannerAdapterListener,
                errorFactory,
            )
            // The location is derived from the same identifiers that supply the app id and
            // signature.
            bannerView.load(
                identifiers.getAppId(),
                identifiers.getAppSignature(),
                locationProvider.getLocation(identifiers),
                parameters.getBidResponse(),
                parameters.getExtraParameters(),
                bannerAdListener
            )
        } catch (throwable: Throwable) {
            // The throwable's message is passed through even when it is null, and the error
            // factory decides the final text.
            mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createInternalError(throwable.message))
        }
    }

    /**
     * Destroying and then nulling the holder makes a repeated call a no-op and makes getAdObject
     * return null.
     */
    override fun onInvalidate() {
        bannerLoader?.destroy()
        bannerLoader = null
    }
}
