/*
 * Loads and shows AppLovin interstitials for the mediation layer and also serves bidder tokens.
 * loadInterstitial parses the extras, initializes the SDK, checks the ad unit and asks the loader
 * for the SDK. The loader callback creates the ad, stores it together with the ad unit id and
 * starts the load, whose results reach the mediation listener through AppLovinAdLoadCallback.
 * isLoaded, showInterstitial and getAdObject read that stored state, so they act only after the
 * callback has run.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdLoadCallback
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfoProvider
import com.yandex.mobile.ads.mediation.applovin.AppLovinBidderTokenLoader
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorMapper
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinLoadedAd
import com.yandex.mobile.ads.mediation.applovin.AppLovinRequestParams

/**
 * AppLovin Interstitial ad mediation adapter.
 */
class AppLovinInterstitialAdapter : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {

    /**
     * Shared by the catch block and every AppLovinAdLoadCallback, so thrown errors and errors
     * reported by the SDK go through the same mapping.
     */
    private val errorConverter = AppLovinErrorMapper()
    private val sdkLoader = AppLovinFactories.sdkLoader()
    private val sdkInitializer = AppLovinFactories.sdkInitializer()
    private val adapterInfoProvider = AppLovinAdapterInfoProvider(AppLovinAdapterInfoProvider.AdapterType.APPLOVIN)
    /**
     * Reuses sdkLoader, so bidder tokens and interstitial loads go through the same loader.
     */
    private val tokenLoader = AppLovinBidderTokenLoader(sdkLoader)

    /**
     * Both fields are set only inside the loadSdk callback.
     */
    private var sdkAd: AppLovinLoadedAd? = null
    private var adUnitId: String? = null

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // No banner size is passed for interstitial token requests.
        tokenLoader.loadBidderToken(
            context = context,
            serverExtras = extras,
            listener = listener,
            bannerSize = null,
        )
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any?>,
        serverExtras: Map<String, String>
    ) {
        // This catch covers only code that throws before loadSdk returns.
        try {
            val requestParams = AppLovinRequestParams(localExtras, serverExtras)

            sdkInitializer.initialize(
                context = context,
                sdkKey = requestParams.sdkKey()
            )

            val adUnitInfo = requestParams.adUnitInfo()
            // Initialization has already run at this point. A null adUnitInfo reports code 2 and
            // starts no SDK load.
            if (adUnitInfo == null) {
                listener.onInterstitialFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
                return
            }

            // The callback assigns sdkAd before calling load, so isLoaded and onInvalidate can
            // reach an ad whose load is still running.
            sdkLoader.loadSdk(
                context = context,
                sdkKey = adUnitInfo.sdkKey(),
                mediationPrivacyConfiguration = requestParams.mediationPrivacyConfiguration(),
                serverExtras = requestParams.serverExtras(),
                listener = { sdk ->
                    val adLoadCallback = AppLovinAdLoadCallback(errorConverter, listener)
                    adUnitId = adUnitInfo.adUnitId()
                    val bidPayload = requestParams.bidPayload()
                    val loadedAd = sdk.interstitialFactory().create(context)
                    sdkAd = loadedAd
                    loadedAd.load(adUnitInfo.adUnitId(), bidPayload, adLoadCallback)
                },
            )
        } catch (e: Throwable) {
            listener.onInterstitialFailedToLoad(errorConverter.map(e.message))
        }
    }

    /**
     * Elvis binds tighter than &&, so this is true only when adUnitId is set and the ad reports
     * loaded. With no ad it returns false.
     */
    override fun isLoaded(): Boolean {
        return adUnitId != null && sdkAd?.isLoaded() ?: false
    }

    /**
     * The activity argument is not used, and nothing is called when there is no ad.
     */
    override fun showInterstitial(activity: Activity) {
        sdkAd?.show()
    }

    override fun getAdObject(): MediatedAdObject? {
        val ad = sdkAd?.appLovinAd()

        return ad?.let {
            MediatedAdObject(
                ad,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(adUnitId)
                    .build()
            )
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return adapterInfoProvider.getAdapterInfo()
    }

    /**
     * adUnitId stays set after this, but isLoaded still returns false because sdkAd is null.
     */
    override fun onInvalidate() {
        sdkAd?.destroy()
        sdkAd = null
    }
}
