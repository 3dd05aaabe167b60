/*
 * Adapts a Chartboost interstitial wrapper to the mediation interstitial contract.
 * loadInterstitial reads the identifiers and bid settings from ChartboostRequestParameters and
 * creates a ChartboostInterstitial through the factory. It stores that wrapper and starts its load
 * with a ChartboostInterstitialListener that relays events to the mediation listener. isLoaded,
 * getAdObject, showInterstitial and onInvalidate all work from the stored wrapper, so they return
 * false or null, or do nothing, until a load has got past the identifier check.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostDependencies
import com.yandex.mobile.ads.mediation.chartboost.ChartboostErrorFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostInterstitial
import com.yandex.mobile.ads.mediation.chartboost.ChartboostInterstitialFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostInterstitialListener
import com.yandex.mobile.ads.mediation.chartboost.ChartboostLocationProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRequestParameters
import com.yandex.mobile.ads.mediation.chartboost.ChartboostSdkWrapper

class ChartboostInterstitialAdapter @VisibleForTesting internal constructor(
    private val errorFactory: ChartboostErrorFactory = ChartboostErrorFactory(),
    private val adapterInfoProvider: ChartboostAdapterInfoProvider =
        ChartboostAdapterInfoProvider(ChartboostSdkWrapper()),
    private val locationProvider: ChartboostLocationProvider = ChartboostLocationProvider(),
    private val viewFactory: ChartboostInterstitialFactory = ChartboostDependencies.getInterstitialFactory(),
) : MediatedInterstitialAdapter() {

    /**
     * Holds the wrapper from the latest load that passed the identifier check, and is reset to
     * null by onInvalidate.
     */
    private var interstitial: ChartboostInterstitial? = null

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.getAdapterInfo()

    override fun isLoaded(): Boolean = interstitial?.isLoaded() == true

    /**
     * Wraps the ad object in empty object info. Returns null when no wrapper exists or the wrapper
     * has no ad.
     */
    override fun getAdObject(): MediatedAdObject? {
        val interstitial = interstitial?.getAd()
        if (interstitial != null) {
            return MediatedAdObject(interstitial, MediatedAdObjectInfo.Builder().build())
        }

        return null
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Built outside the try block, so an exception from this constructor is not turned into a
        // load failure and reaches the caller instead.
        val requestParams = ChartboostRequestParameters(localExtras, serverExtras)
        try {
            val identifiers = requestParams.getIdentifiers()
            // Missing identifiers end the load here with code 2 before any wrapper is created, so
            // the stored field keeps whatever it held before.
            if (identifiers == null) {
                listener.onInterstitialFailedToLoad(
                    MediatedAdRequestError(
                        2,
                        "Invalid ad request parameters: identifiers is null"
                    )
                )
                return
            }

            val interstitial = viewFactory.create(context).also {
                this.interstitial = it
            }

            // This local name hides the mediation listener parameter only inside the try block, so
            // the catch block still reports to the original parameter.
            val listener = ChartboostInterstitialListener(listener, errorFactory)
            val appId = identifiers.getAppId()
            val adId = identifiers.getAdId()
            // Falls back to the default location when none is configured
            val location = identifiers.getLocation() ?: "Default"
            val rtbResponse = requestParams.getBidResponse()
            val isTestModeEnabled = requestParams.isTestModeEnabled()

            interstitial.load(
                appId = appId,
                adId = adId,
                location = location,
                isTestModeEnabled = isTestModeEnabled,
                rtbResponse = rtbResponse,
                chartboostInterstitialListener = listener,
            )
        } catch (e: Throwable) {
            // Any exception thrown in the try block becomes an internal error built from its
            // message, which may be null.
            val errorMessage = e.message
            listener.onInterstitialFailedToLoad(
                errorFactory.createInternalError(errorMessage)
            )
        }
    }

    /**
     * Shows the stored ad without using the activity, and does nothing if no load has created an
     * interstitial.
     */
    override fun showInterstitial(activity: Activity) {
        interstitial?.show()
    }

    override fun onInvalidate() {
        interstitial?.destroy()
        interstitial = null
    }
}
