/*
 * Adapts the AppNext native SDK to the mediation MediatedNativeAdapter contract. loadAd reads the
 * placement from the local and server extras, initializes the SDK and starts a load.
 * AppNextNativeAdListener reports the outcome to the mediation listener. Separately, the loader's
 * callback stores the loaded NativeAd, so getAdObject has something to return only after that
 * callback has run. A throwable raised anywhere in loadAd becomes a load failure instead of
 * escaping to the caller.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import com.appnext.nativeads.NativeAd
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.appnext.AppNextAdCollector
import com.yandex.mobile.ads.mediation.appnext.AppNextAdapterErrorConverter
import com.yandex.mobile.ads.mediation.appnext.AppNextAdapterInfoProvider
import com.yandex.mobile.ads.mediation.appnext.AppNextAssetsCreatorFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextAssetsTracker
import com.yandex.mobile.ads.mediation.appnext.AppNextDataParserFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextDependencies
import com.yandex.mobile.ads.mediation.appnext.AppNextEventReporter
import com.yandex.mobile.ads.mediation.appnext.AppNextInitializer
import com.yandex.mobile.ads.mediation.appnext.AppNextListenerFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextLoaderFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextNativeAdListener
import com.yandex.mobile.ads.mediation.appnext.AppNextRequestParameters

class AppNextNativeAdapter @JvmOverloads constructor(
    private val appNextAdapterErrorConverter: AppNextAdapterErrorConverter = AppNextAdapterErrorConverter(),
    private val dataParserFactory: AppNextDataParserFactory = AppNextDataParserFactory(),
    private val appNextInitializer: AppNextInitializer = AppNextDependencies.provideInitializer(),
    private val loaderFactory: AppNextLoaderFactory = AppNextDependencies.provideLoaderFactory(),
    private val nativeListenerFactory: AppNextListenerFactory = AppNextListenerFactory(),
    private val assetsCreatorFactory: AppNextAssetsCreatorFactory = AppNextAssetsCreatorFactory(),
    private val adapterInfoProvider: AppNextAdapterInfoProvider = AppNextAdapterInfoProvider(),
) : MediatedNativeAdapter() {

    /**
     * Written only by the loader callback created in loadAd, and null until that callback runs.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Assigned before the null check in loadAd, so a rejected request still overwrites the
     * previous value, with null.
     */
    private var placementId: String? = null

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("2.7.6.473.9")
            .setNetworkName("appnext")
            .setNetworkSdkVersion("2.7.6.473.9")
            .build()
    }

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Parsing, SDK initialization and loader creation all sit inside this try, so an exception
        // from any of them reaches the listener as error code 1.
        try {
            val parameters = AppNextRequestParameters(localExtras, serverExtras)
            val placementId = parameters.placementId()
            this.placementId = placementId
            // A new collector is created for every load and given only to this load's listener.
            val adCollector = AppNextAdCollector()

            // A missing placement fails with code 2 and returns before the SDK is initialized or a
            // loader is created.
            if (placementId == null) {
                mediatedNativeAdapterListener.onAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
                return
            }

            appNextInitializer.initialize(context)

            // The lambda runs when the SDK hands back an ad, which can happen after loadAd has
            // returned. It publishes the ad for getAdObject.
            val nativeLoader = loaderFactory.create(context) {
                nativeAd = it
            }

            // Each load gets its own event reporter and assets tracker, so nothing from them is
            // shared between requests.
            val appNextNativeAdListener = AppNextNativeAdListener(
                mediatedNativeAdapterListener,
                appNextAdapterErrorConverter,
                adCollector,
                AppNextEventReporter(),
                AppNextAssetsTracker()
            )

            // parseAdRequest is evaluated here, inside the try, so a parsing failure is also
            // reported through the catch below.
            nativeLoader.loadAd(
                placementId,
                parameters.parseAdRequest(),
                appNextNativeAdListener
            )
        } catch (throwable: Throwable) {
            // A throwable with no message is reported as "Unknown reason".
            mediatedNativeAdapterListener.onAdFailedToLoad(
                MediatedAdRequestError(
                    1,
                    throwable.message ?: "Unknown reason"
                )
            )
        }
    }

    /**
     * Returns null until an ad has been stored. Otherwise the ad unit id is the last parsed
     * placementId and the ad id is the ad's bannerID.
     */
    override fun getAdObject(): MediatedAdObject? {
        return nativeAd?.let { nativeAd ->
            MediatedAdObject(
                nativeAd,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(placementId)
                    .setAdId(nativeAd.bannerID)
                    .build()
            )
        }
    }
}
