/*
 * Loads and shows AppLovin MAX interstitials for the mediation layer. loadInterstitial requires an
 * Activity, parses the extras, initializes the SDK, checks the ad unit and asks the MAX loader for
 * the SDK. The loader callback creates the ad, stores it in interstitialAd and starts the load,
 * and the results are forwarded to the mediation listener through AppLovinMaxAdLoadListener. Every
 * other override acts on interstitialAd, so it does nothing before that callback runs or after
 * onInvalidate clears it.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfoProvider
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorMapper
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxAdLoadListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxLoadedAd
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxRequestParams

/**
 * AppLovin MAX Interstitial ad mediation adapter.
 */
class AppLovinMaxInterstitialAdapter : MediatedInterstitialAdapter() {

    private val errorConverter = AppLovinErrorMapper()
    private val sdkLoader = AppLovinFactories.maxSdkLoader()
    private val sdkInitializer = AppLovinFactories.sdkInitializer()
    private val adapterInfoProvider = AppLovinAdapterInfoProvider(AppLovinAdapterInfoProvider.AdapterType.APPLOVIN_MAX)

    /**
     * The only per-request state. The ad unit id that getAdObject reports is read back from the
     * MAX ad itself.
     */
    private var interstitialAd: AppLovinMaxLoadedAd? = null

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any?>,
        serverExtras: Map<String, String>
    ) {
        // The smart-cast Activity is what the callback passes to the MAX factory. Any other
        // context fails at once with code 1, before parsing or initialization.
        if (context !is Activity) {
            listener.onInterstitialFailedToLoad(MediatedAdRequestError(1, "Failed to get activity context"))
            return
        }

        try {
            val requestParams = AppLovinMaxRequestParams(localExtras, serverExtras)

            sdkInitializer.initialize(
                context = context,
                sdkKey = requestParams.sdkKey(),
            )

            val adUnitInfo = requestParams.adUnitInfo()
            // Reports code 2 and starts no SDK load, although initialization has already run.
            if (adUnitInfo == null) {
                listener.onInterstitialFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
                return
            }

            // The SDK key here comes from adUnitInfo, while initialization used
            // requestParams.sdkKey().
            sdkLoader.loadSdk(
                context = context,
                sdkKey = adUnitInfo.sdkKey(),
                mediationPrivacyConfiguration = requestParams.mediationPrivacyConfiguration(),
                serverExtras = requestParams.serverExtras(),
                listener = { sdk ->
                    val loadedAd = sdk.maxInterstitialFactory().create(context)
                    interstitialAd = loadedAd
                    val adLoadListener = AppLovinMaxAdLoadListener(errorConverter, listener)
                    loadedAd.load(adUnitInfo.adUnitId(), adLoadListener)
                },
            )
        } catch (e: Throwable) {
            // Only errors thrown before loadSdk returns land here. A null message is passed to the
            // mapper unchanged.
            listener.onInterstitialFailedToLoad(errorConverter.map(e.message))
        }
    }

    override fun isLoaded(): Boolean {
        return interstitialAd?.isLoaded() ?: false
    }

    override fun showInterstitial(activity: Activity) {
        // The activity given at show time is passed on, and it may differ from the context used to
        // load.
        interstitialAd?.show(activity)
    }

    override fun getAdObject(): MediatedAdObject? {
        val ad = interstitialAd?.maxInterstitialAd()
        return ad?.let {
            MediatedAdObject(
                it,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(it.getAdUnitId())
                    .build()
            )
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return adapterInfoProvider.getAdapterInfo()
    }

    override fun onInvalidate() {
        interstitialAd?.destroy()
        interstitialAd = null
    }
}
