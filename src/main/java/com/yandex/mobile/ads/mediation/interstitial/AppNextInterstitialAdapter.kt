/*
 * Loads and shows AppNext interstitials for the mediation layer. loadInterstitial parses the
 * extras and rejects a missing placement id. It then initializes AppNext, creates the ad through
 * the view factory, stores it and loads it with the placement id and bid token. Outcomes reach the
 * mediation listener through AppNextInterstitialLoadListener. showInterstitial, isLoaded and
 * getAdObject act on the stored ad, and onInvalidate destroys and clears it.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.appnext.AppNextAdapterErrorConverter
import com.yandex.mobile.ads.mediation.appnext.AppNextAdapterInfoProvider
import com.yandex.mobile.ads.mediation.appnext.AppNextDataParserFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextDependencies
import com.yandex.mobile.ads.mediation.appnext.AppNextInitializer
import com.yandex.mobile.ads.mediation.appnext.AppNextInterstitialAd
import com.yandex.mobile.ads.mediation.appnext.AppNextInterstitialListenerFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextInterstitialLoadListener
import com.yandex.mobile.ads.mediation.appnext.AppNextRequestParameters
import com.yandex.mobile.ads.mediation.appnext.AppNextViewFactory

class AppNextInterstitialAdapter @JvmOverloads constructor(
    private val appNextAdapterErrorConverter: AppNextAdapterErrorConverter = AppNextAdapterErrorConverter(),
    private val dataParserFactory: AppNextDataParserFactory = AppNextDataParserFactory(),
    private val appNextInitializer: AppNextInitializer = AppNextDependencies.provideInitializer(),
    private val viewFactory: AppNextViewFactory = AppNextDependencies.provideViewFactory(),
    private val interstitialListenerFactory: AppNextInterstitialListenerFactory = AppNextInterstitialListenerFactory(),
    private val adapterInfoProvider: AppNextAdapterInfoProvider = AppNextAdapterInfoProvider(),
) : MediatedInterstitialAdapter() {

    private var interstitialAd: AppNextInterstitialAd? = null

    override fun getAdObject(): MediatedAdObject? {
        // The reported ad unit id is the AppNext ad's placementID. The result is null when no ad
        // has been created.
        return interstitialAd?.appNextAd()?.let {
            MediatedAdObject(
                it,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(it.placementID)
                    .build()
            )
        }
    }

    /**
     * Built on each call from literal strings, so the network name and versions change only by
     * editing them here.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("2.7.6.473.9")
            .setNetworkName("appnext")
            .setNetworkSdkVersion("2.7.6.473.9")
            .build()
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any?>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val requestParameters = AppNextRequestParameters(localExtras, serverExtras)

            val placementId = requestParameters.placementId()
            // The placement id is checked before initialization, so a request without one reports
            // code 2 and never initializes AppNext.
            if (placementId == null) {
                listener.onInterstitialFailedToLoad(MediatedAdRequestError(2, "Invalid ad request parameters"))
                return
            }

            appNextInitializer.initialize(context)

            val ad = viewFactory.create(context)
            // Stored before the load starts, so isLoaded and onInvalidate can reach an ad that is
            // still loading.
            interstitialAd = ad
            ad.load(
                placementId = placementId,
                bidToken = requestParameters.bidToken(),
                listener = AppNextInterstitialLoadListener(listener, appNextAdapterErrorConverter)
            )
        } catch (e: Throwable) {
            // Thrown errors become code 1 with the exception message or a fixed fallback. The
            // error converter is used only by the load listener.
            listener.onInterstitialFailedToLoad(
                MediatedAdRequestError(1, e.message ?: "Unknown reason")
            )
        }
    }

    /**
     * The activity argument is not used.
     */
    override fun showInterstitial(activity: Activity) {
        interstitialAd?.show()
    }

    override fun isLoaded() = interstitialAd?.isLoaded() ?: false

    override fun onInvalidate() {
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
