/*
 * Mediates a rewarded ad through the AppLovin SDK and also supplies bidder tokens. loadRewardedAd
 * parses the extras into AppLovinRequestParams, initializes the SDK with the request key and then
 * loads the SDK for the ad unit's key. In the loader callback, loadRewardedUsingSdk creates the
 * ad, stores it in loadedAd and starts loading it by zone and placement. loadedAd is the state
 * shared by isLoaded, getAdObject, showRewardedAd and onInvalidate. Unlike the MAX adapter,
 * loading accepts any Context; an Activity is needed only at show time.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdUnitInfo
import com.yandex.mobile.ads.mediation.applovin.AppLovinAdapterInfoProvider
import com.yandex.mobile.ads.mediation.applovin.AppLovinBidderTokenLoader
import com.yandex.mobile.ads.mediation.applovin.AppLovinErrorMapper
import com.yandex.mobile.ads.mediation.applovin.AppLovinFactories
import com.yandex.mobile.ads.mediation.applovin.AppLovinRequestParams
import com.yandex.mobile.ads.mediation.applovin.AppLovinRewardedAd
import com.yandex.mobile.ads.mediation.applovin.AppLovinRewardedAdListener
import com.yandex.mobile.ads.mediation.applovin.AppLovinSdkHolder

class AppLovinRewardedAdapter : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * Set in the SDK loader callback and cleared by onInvalidate; every other member treats null
     * as nothing loaded.
     */
    private var loadedAd: AppLovinRewardedAd? = null

    private val errorConverter = AppLovinErrorMapper()
    private val sdkLoader = AppLovinFactories.sdkLoader()
    private val sdkInitializer = AppLovinFactories.sdkInitializer()
    private val infoProvider = AppLovinAdapterInfoProvider(AppLovinAdapterInfoProvider.AdapterType.APPLOVIN)
    /**
     * Built on the same sdkLoader instance that ad loading uses, so token requests and ad loads go
     * through one loader.
     */
    private val tokenLoader = AppLovinBidderTokenLoader(sdkLoader)

    override fun getAdObject(): MediatedAdObject? {
        // The wrapped object is whatever getInterstitial returns, and its zoneId is reported as
        // the ad unit id.
        return loadedAd?.getInterstitial()?.let {
            MediatedAdObject(
                it,
                MediatedAdObjectInfo.Builder().setAdUnitId(it.zoneId).build()
            )
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return infoProvider.getAdapterInfo()
    }

    override fun isLoaded(): Boolean {
        return loadedAd?.isLoaded() == true
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // Delegates entirely to the token loader and does not touch loadedAd, so a token can be
        // requested before any ad exists.
        tokenLoader.loadBidderToken(context, extras, listener, null)
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val requestParams = AppLovinRequestParams(localExtras, serverExtras)

            sdkInitializer.initialize(context, requestParams.sdkKey())

            val adUnitInfo = requestParams.adUnitInfo()
            // With no ad unit info, the request fails with error code 2 after the SDK has already
            // been initialized.
            if (adUnitInfo != null) {
                sdkLoader.loadSdk(
                    context,
                    adUnitInfo.sdkKey(),
                    requestParams.mediationPrivacyConfiguration(),
                    requestParams.serverExtras()
                ) { appLovinSdk ->
                    loadRewardedUsingSdk(appLovinSdk, adUnitInfo, mediatedRewardedAdapterListener, requestParams)
                }
            } else {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        } catch (error: Throwable) {
            // Only throwables raised before loadSdk returns end up here; the mapper builds the
            // request error from the message, which may be null.
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorConverter.map(error.message)
            )
        }
    }

    // Creates the rewarded ad from the ready SDK and starts loading it
    private fun loadRewardedUsingSdk(
        appLovinSdk: AppLovinSdkHolder,
        adUnitInfo: AppLovinAdUnitInfo,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        requestParams: AppLovinRequestParams
    ) {
        // The zone id comes from the ad unit info, while the placement id comes from the request
        // params.
        val zoneId = adUnitInfo.zoneId()
        val placementId = requestParams.placementId()
        val rewardedAd = appLovinSdk.rewardedAdFactory().createRewardedAd()
        // Assigned before load so that onInvalidate can destroy an ad whose load has not finished.
        loadedAd = rewardedAd
        rewardedAd.load(
            zoneId,
            placementId,
            AppLovinRewardedAdListener(mediatedRewardedAdapterListener, errorConverter)
        )
    }

    override fun onInvalidate() {
        loadedAd?.destroy()
        // Destroying the ad and then clearing the reference makes later isLoaded calls return
        // false and show calls do nothing.
        loadedAd = null
    }

    override fun showRewardedAd(activity: Activity) {
        // Does nothing if no ad was created or the adapter has been invalidated.
        loadedAd?.show(activity)
    }
}
