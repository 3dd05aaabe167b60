/*
 * Mediates an AppNext rewarded ad with injectable collaborators. Every constructor parameter has a
 * default, and @JvmOverloads also generates Java overloads, including a no-argument one.
 * loadRewardedAd parses the extras into AppNextRequestParameters. Only when a placement id is
 * present does it initialize the SDK, create the rewarded ad through the view factory, store it in
 * adHolder and start loading with the request's ad options. Load results reach the mediation
 * listener through AppNextRewardedListener, and adHolder is the state shared by isLoaded,
 * getAdObject, showRewardedAd and onInvalidate. Adapter info is built from fixed strings.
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
import com.yandex.mobile.ads.mediation.appnext.AppNextAdHolder
import com.yandex.mobile.ads.mediation.appnext.AppNextAdapterErrorConverter
import com.yandex.mobile.ads.mediation.appnext.AppNextAdapterInfoProvider
import com.yandex.mobile.ads.mediation.appnext.AppNextDataParserFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextDependencies
import com.yandex.mobile.ads.mediation.appnext.AppNextInitializer
import com.yandex.mobile.ads.mediation.appnext.AppNextRequestParameters
import com.yandex.mobile.ads.mediation.appnext.AppNextRewardedListener
import com.yandex.mobile.ads.mediation.appnext.AppNextRewardedListenerFactory
import com.yandex.mobile.ads.mediation.appnext.AppNextViewFactory

class AppNextRewardedAdapter @JvmOverloads constructor(
    appNextAdapterErrorConverter: AppNextAdapterErrorConverter = AppNextAdapterErrorConverter(),
    private val dataParserFactory: AppNextDataParserFactory = AppNextDataParserFactory(),
    appNextInitializer: AppNextInitializer = AppNextDependencies.provideInitializer(),
    private val viewFactory: AppNextViewFactory = AppNextDependencies.provideViewFactory(),
    rewardedListenerFactory: AppNextRewardedListenerFactory = AppNextRewardedListenerFactory(),
    private val adapterInfoProvider: AppNextAdapterInfoProvider = AppNextAdapterInfoProvider()
) : MediatedRewardedAdapter() {

    /**
     * These three parameters are not declared as properties, so they are copied into private
     * fields for use outside the constructor.
     */
    private val errorConverter = appNextAdapterErrorConverter
    private val initializer = appNextInitializer
    private val listenerFactory = rewardedListenerFactory

    /**
     * Null until a load with a valid placement id creates the ad, and null again after
     * onInvalidate.
     */
    private var adHolder: AppNextAdHolder? = null

    override fun getAdObject(): MediatedAdObject? {
        // The ad's placementID becomes the reported ad unit id; a missing holder or ad gives no
        // object.
        return adHolder?.getAd()?.let {
            MediatedAdObject(
                it,
                MediatedAdObjectInfo.Builder().setAdUnitId(it.placementID).build()
            )
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        // The adapter version and the network SDK version are the same literal here, so changing
        // one does not change the other.
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("2.7.6.473.9")
            .setNetworkName("appnext")
            .setNetworkSdkVersion("2.7.6.473.9")
            .build()
    }

    override fun isLoaded(): Boolean {
        // Comparing with true maps a missing holder to false.
        return adHolder?.isLoaded() == true
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val requestParams = AppNextRequestParameters(localExtras, serverExtras)

            val placementId = requestParams.placementId()
            // Without a placement id, nothing is initialized or created, and the listener gets
            // error code 2.
            if (placementId != null) {
                // Initialization runs on every load that has a placement id, always before the ad
                // is created.
                initializer.initialize(context)

                val rewardedAd = viewFactory.createRewardedAd(context)
                // Stored before load starts, so isLoaded and onInvalidate can reach an ad that is
                // still loading.
                adHolder = rewardedAd
                rewardedAd.load(
                    placementId,
                    requestParams.adOptions(),
                    AppNextRewardedListener(mediatedRewardedAdapterListener, errorConverter)
                )
            } else {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
            }
        } catch (error: Throwable) {
            // Unlike the AppLovin adapters, this catch does not use the error converter: the code
            // is fixed at 1, and a null message becomes "Unknown reason".
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(1, error.message ?: "Unknown reason")
            )
        }
    }

    override fun onInvalidate() {
        adHolder?.destroy()
        // Destroying the ad and then clearing the reference makes later isLoaded calls return
        // false and show calls do nothing.
        adHolder = null
    }

    override fun showRewardedAd(activity: Activity) {
        // The holder's show takes no argument, so the activity parameter is not passed on.
        adHolder?.show()
    }
}
