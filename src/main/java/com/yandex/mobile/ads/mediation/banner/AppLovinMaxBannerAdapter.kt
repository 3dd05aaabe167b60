/*
 * Loads AppLovin MAX banners for the mediation layer. loadBanner follows the same steps as the
 * AppLovin banner adapter: parse parameters, initialize the SDK, choose a size, then load an SDK
 * instance. It differs in using MAX request parameters, the MAX banner SDK loader and
 * maxAdFactory, and in loading the view without extras. adView is set in the SDK callback, read by
 * getAdObject and destroyed by onInvalidate. No bidder token support is declared.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfoProvider
import com.yandex.mobile.ads.mediation.applovin.AppLovinBannerSdkLoader
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorMapper
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxAdView
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxLoadListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxRequestParams
import com.yandex.mobile.ads.mediation.applovin.AppLovinSdkInitializer
import com.yandex.mobile.ads.mediation.applovin.AppLovinSizeMapper

public class AppLovinMaxBannerAdapter() : MediatedBannerAdapter() {
    @JvmField internal val errorMapper: AppLovinErrorMapper = AppLovinErrorMapper()

    private val sizeMapper: AppLovinSizeMapper = AppLovinSizeMapper()
    private val sdkLoader: AppLovinBannerSdkLoader = AppLovinFactories.maxBannerSdkLoader()
    private val sdkInitializer: AppLovinSdkInitializer = AppLovinFactories.sdkInitializer()
    private val adapterInfoProvider: AppLovinAdapterInfoProvider =
        AppLovinAdapterInfoProvider(AppLovinAdapterInfoProvider.AdapterType.APPLOVIN_MAX)

    /**
     * Assigned only in the SDK load callback and reset in onInvalidate. It is also directly
     * accessible as a field within the module.
     */
    @JvmField
    internal var adView: AppLovinMaxAdView? = null

    override fun getAdObject(): MediatedAdObject? {
        // Wraps the view with its ad unit id. A null adView or a null view leads to the null
        // return below.
        adView?.view()?.let { view ->
            return MediatedAdObject(
                view,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(view.getAdUnitId())
                    .build(),
            )
        }

        return null
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return adapterInfoProvider.getAdapterInfo()
    }

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        // Exceptions thrown synchronously in this block are reported as a failed load, mapped from
        // the exception message only.
        try {
            val requestParams = AppLovinMaxRequestParams(localExtras, serverExtras)
            // Runs before validation, so the SDK is initialized even for requests that fail the
            // checks below.
            sdkInitializer.initialize(context, requestParams.sdkKey())

            val requestWidth = requestParams.width()
            val requestHeight = requestParams.height()
            val fallbackWidth = requestParams.fallbackWidth()
            val fallbackHeight = requestParams.fallbackHeight()

            // Both requested dimensions must be non-null to be used; otherwise the fallback pair
            // is mapped instead.
            val displaySize = when {
                requestWidth != null && requestHeight != null -> {
                    sizeMapper.toAppLovinSize(requestWidth, requestHeight)
                }
                else -> sizeMapper.toAppLovinSize(fallbackWidth, fallbackHeight)
            }

            val adUnitInfo = requestParams.adUnitInfo()
            // A size the mapper returns as null or missing ad unit info fails with code 2 before
            // any SDK load.
            if (displaySize == null || adUnitInfo == null) {
                mediatedBannerAdapterListener.onAdFailedToLoad(
                    MediatedAdRequestError(
                        2,
                        "Invalid ad request parameters",
                    ),
                )
                return
            }

            sdkLoader.load(context, adUnitInfo.zoneId(), requestParams.isTestMode(),
                requestParams.bidResponse()) { sdk ->
                val adView = sdk.maxAdFactory().create(context, displaySize)
                // Stored before loading so onInvalidate can destroy the view while its load is
                // pending.
                this.adView = adView

                // Unlike the AppLovin banner path, no request extras are passed to the view's
                // load.
                adView.load(
                    adUnitInfo.adUnitId(),
                    AppLovinMaxLoadListener(mediatedBannerAdapterListener, errorMapper),
                )
            }
        } catch (throwable: Throwable) {
            mediatedBannerAdapterListener
                .onAdFailedToLoad(errorMapper.map(throwable.message))
        }
    }

    override fun onInvalidate() {
        // Clears the field even when it was already null, so repeated calls are harmless.
        adView?.destroy()
        adView = null
    }
}
