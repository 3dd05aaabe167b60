/*
 * Loads AppLovin banners for the mediation layer and also fetches bidder tokens for them.
 * loadBanner parses the request parameters, initializes the SDK with the key and picks a display
 * size. It then asks the banner SDK loader for an SDK instance. In that callback a banner view is
 * created, stored in adView and loaded, and results are reported through AppLovinLoadListener.
 * getAdObject exposes the stored view, and onInvalidate destroys it and clears the field.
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
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfoProvider
import com.yandex.mobile.ads.mediation.applovin.AppLovinBannerAd
import com.yandex.mobile.ads.mediation.applovin.AppLovinBannerSdkLoader
import com.yandex.mobile.ads.mediation.applovin.AppLovinBidderTokenLoader
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorMapper
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinLoadListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinRequestParams
import com.yandex.mobile.ads.mediation.applovin.AppLovinSdkInitializer
import com.yandex.mobile.ads.mediation.applovin.AppLovinSizeMapper

public class AppLovinBannerAdapter() : MediatedBannerAdapter(), MediatedBidderTokenLoader {
    private val errorMapper: AppLovinErrorMapper = AppLovinErrorMapper()
    private val sizeMapper: AppLovinSizeMapper = AppLovinSizeMapper()
    /**
     * Shared with bidderTokenLoader below, so banner loads and token loads go through the same
     * loader instance.
     */
    private val sdkLoader: AppLovinBannerSdkLoader = AppLovinFactories.bannerSdkLoader()
    private val sdkInitializer: AppLovinSdkInitializer = AppLovinFactories.sdkInitializer()
    private val adapterInfoProvider: AppLovinAdapterInfoProvider =
        AppLovinAdapterInfoProvider(AppLovinAdapterInfoProvider.AdapterType.APPLOVIN)
    private val bidderTokenLoader: AppLovinBidderTokenLoader =
        AppLovinBidderTokenLoader(sdkLoader)

    /**
     * Set only inside the SDK load callback and cleared in onInvalidate. Until the callback runs
     * it is null, and getAdObject returns null.
     */
    private var adView: AppLovinBannerAd? = null

    override fun getAdObject(): MediatedAdObject? {
        // The zone id, not an ad unit id, is reported as the ad unit id. A null adView or a null
        // view falls through to return null.
        adView?.view()?.let { view ->
            return MediatedAdObject(
                view,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(view.getZoneId())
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
        // Exceptions thrown synchronously while parsing, initializing or starting the load become
        // a failed load built by errorMapper from the message alone.
        try {
            val requestParams = AppLovinRequestParams(localExtras, serverExtras)
            // Initialization runs before the size and ad unit checks, so it also happens for
            // requests that are then rejected as invalid.
            sdkInitializer.initialize(context, requestParams.sdkKey())

            val requestWidth = requestParams.width()
            val requestHeight = requestParams.height()
            val fallbackWidth = requestParams.fallbackWidth()
            val fallbackHeight = requestParams.fallbackHeight()

            // The requested dimensions are used only as a pair. For example, width 320 with a null
            // height switches to fallbackWidth and fallbackHeight together rather than mixing the
            // two.
            val displaySize = when {
                requestWidth != null && requestHeight != null -> {
                    sizeMapper.toAppLovinSize(requestWidth, requestHeight)
                }
                else -> sizeMapper.toAppLovinSize(fallbackWidth, fallbackHeight)
            }

            val adUnitInfo = requestParams.adUnitInfo()
            // A size the mapper returns as null or missing ad unit info fails the request with
            // code 2 before the SDK loader is ever called.
            if (displaySize == null || adUnitInfo == null) {
                mediatedBannerAdapterListener.onAdFailedToLoad(
                    MediatedAdRequestError(
                        2,
                        "Invalid ad request parameters",
                    ),
                )
                return
            }

            // Zone id, test mode and bid response drive the SDK load; the ad unit id is used only
            // later for the view's own load.
            sdkLoader.load(context, adUnitInfo.zoneId(), requestParams.isTestMode(),
                requestParams.bidResponse()) { sdk ->
                val adView = sdk.bannerLoaderFactory().create(context, displaySize)
                // Stored before the view's load starts, so onInvalidate can destroy a view whose
                // load is still pending.
                this.adView = adView

                adView.load(
                    adUnitInfo.adUnitId(),
                    requestParams.extras(),
                    AppLovinLoadListener(mediatedBannerAdapterListener, errorMapper),
                )
            }
        } catch (throwable: Throwable) {
            mediatedBannerAdapterListener.onAdFailedToLoad(errorMapper.map(throwable.message))
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // A missing or non-numeric width or height reaches the mapper as null, and the mapper's
        // result alone decides validity.
        val adSize = sizeMapper.toAppLovinSize(extras["width"]?.toIntOrNull(),
            extras["height"]?.toIntOrNull())
        if (adSize != null) {
            // The token request carries the mapped AppLovin dimensions, not the raw values from
            // extras.
            val mediatedSize = MediatedBannerSize(adSize.width, adSize.height)
            bidderTokenLoader.loadBidderToken(context, extras, listener, mediatedSize)
        } else {
            // An invalid size fails the token request without touching bidderTokenLoader.
            listener.onBidderTokenFailedToLoad("Invalid ad request parameters")
        }
    }

    override fun onInvalidate() {
        adView?.let { adView ->
            adView.destroy()
            // Clearing the field makes getAdObject return null and makes a repeated onInvalidate
            // do nothing.
            this.adView = null
        }
    }
}
