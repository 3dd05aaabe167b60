/*
 * Mediates a rewarded ad through the AppLovin MAX SDK. loadRewardedAd requires an Activity
 * context, parses the local and server extras into request params and initializes the SDK with the
 * request's key. It then loads the SDK asynchronously and creates and loads a MAX rewarded ad
 * inside the loader callback. That ad is kept in adHolder, which isLoaded, getAdObject,
 * showRewardedAd and onInvalidate all read; before the callback runs, or after invalidation, they
 * see null and either report nothing loaded or do nothing. Load outcomes reach the mediation
 * listener through AppLovinMaxAdListener, and errors are mapped by AppLovinErrorMapper.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfoProvider
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorMapper
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxAd
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxAdListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinMaxRequestParams

class AppLovinMaxRewardedAdapter : MediatedRewardedAdapter() {

    /**
     * Null until the SDK loader callback creates the ad, and null again after onInvalidate.
     */
    private var adHolder: AppLovinMaxAd? = null

    private val errorConverter = AppLovinErrorMapper()
    private val sdkLoader = AppLovinFactories.maxSdkLoader()
    private val sdkInitializer = AppLovinFactories.sdkInitializer()
    private val infoProvider = AppLovinAdapterInfoProvider(AppLovinAdapterInfoProvider.AdapterType.APPLOVIN_MAX)

    override fun getAdObject(): MediatedAdObject? {
        // When there is no holder yet or it has no rewarded ad, the chain yields null and no
        // MediatedAdObject is returned.
        val ad = adHolder?.getRewardedAd()
        return ad?.let {
            MediatedAdObject(
                ad,
                MediatedAdObjectInfo.Builder().setAdUnitId(ad.adUnitId).build()
            )
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return infoProvider.getAdapterInfo()
    }

    override fun isLoaded(): Boolean {
        // Comparing with true turns a missing holder into false rather than null.
        return adHolder?.isLoaded() == true
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Checked first because the MAX ad factory below is given this context as an Activity; any
        // other context fails at once with error code 1, and nothing else runs.
        if (context !is Activity) {
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(1, "Failed to get activity context")
            )
            return
        }

        try {
            val requestParams = AppLovinMaxRequestParams(localExtras, serverExtras)

            // Initialization uses the request-level key, while the SDK loader below uses the key
            // read from the ad unit info.
            sdkInitializer.initialize(context, requestParams.sdkKey())

            val adUnitInfo = requestParams.adUnitInfo()
            // With no ad unit info, the listener gets error code 2; the SDK has already been
            // initialized at this point, but nothing is loaded.
            if (adUnitInfo != null) {
                val sdkKey = adUnitInfo.sdkKey()
                val adUnitId = adUnitInfo.adUnitId()
                sdkLoader.loadSdk(
                    context, sdkKey,
                    requestParams.mediationPrivacyConfiguration(),
                    requestParams.serverExtras()
                ) { appLovinSdk ->
                    // The ad is created and loaded once the SDK is ready
                    val rewardedAd = appLovinSdk.maxRewardedAdFactory().createMaxRewardedAd(context)
                    // Stored before load starts, so isLoaded and onInvalidate can reach the ad
                    // while it is still loading.
                    adHolder = rewardedAd
                    rewardedAd.load(
                        adUnitId,
                        AppLovinMaxAdListener(mediatedRewardedAdapterListener, errorConverter)
                    )
                }
            } else {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        } catch (error: Throwable) {
            // Any throwable from parsing, initialization or starting the SDK load becomes a
            // listener failure through the error mapper, so loadRewardedAd itself does not throw.
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorConverter.map(error.message)
            )
        }
    }

    override fun onInvalidate() {
        // Destroying the ad and then dropping the reference makes later isLoaded calls return
        // false and show calls do nothing.
        adHolder?.destroy()
        adHolder = null
    }

    override fun showRewardedAd(activity: Activity) {
        adHolder?.show(activity)
    }
}
