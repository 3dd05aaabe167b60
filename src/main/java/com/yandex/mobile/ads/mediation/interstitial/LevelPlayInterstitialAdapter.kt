/*
 * Connects the LevelPlay interstitial controller to the mediation interstitial and prefetch
 * contracts. loadInterstitial parses the extras and applies consent and age settings. It stores
 * the instance id as the placement name, builds a LevelPlayInterstitialListener and asks the
 * initializer to start the SDK, and the ad is requested only from the initialization callback.
 * prefetchAd stores a prefetch listener and then runs the same load with a no-op mediation
 * listener, so the interstitial listener built during that load picks up the prefetch listener.
 * getAdObject, showInterstitial and onInvalidate all work from the stored placement name and
 * listener.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.ironsource.mediationsdk.IronSource
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.ironsource.IronSourceExtras
import com.yandex.mobile.ads.mediation.ironsource.IronSourceExtrasParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayDependencies
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInterstitialController
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInterstitialListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNoOpListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchCallbacks
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacyConfigurator

class LevelPlayInterstitialAdapter @VisibleForTesting internal constructor(
    private val errorFactory: LevelPlayErrorFactory = LevelPlayErrorFactory(),
    private val initializer: LevelPlayInitializer = LevelPlayDependencies.getInitializer(),
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider =
        LevelPlayAdapterInfoProvider(),
    private val privacySettingsConfigurator: LevelPlayPrivacyConfigurator =
        LevelPlayDependencies.getPrivacySettingsConfigurator(),
    private val levelPlayInterstitialController: LevelPlayInterstitialController =
        LevelPlayDependencies.getInterstitialController(),
) : MediatedInterstitialAdapter(), MediatedAdapterPrefetcher {

    /**
     * Rebuilt on each load that has adapter extras. The init callback reads this field, so if
     * onInvalidate clears it before initialization finishes, no ad is requested.
     */
    private var interstitialListener: LevelPlayInterstitialListener? = null
    /**
     * Set only by prefetchAd and read when loadInterstitial builds the interstitial listener.
     */
    private var prefetchListener: LevelPlayPrefetchListener? = null
    /**
     * Holds the instance id of the latest load that had adapter extras. It is used as the
     * placement for both the ad info and showing.
     */
    private var placementName: String? = null

    /**
     * Builds the adapter info from constant values on each call.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("8.7.0.0")
        .setNetworkName("levelplay")
        .setNetworkSdkVersion("8.7.0.0")
        .build()

    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    override fun isLoaded(): Boolean = levelPlayInterstitialController.isLoaded()

    /**
     * The local copy lets the smart cast hold. The result is null before any load with extras, and
     * also when the SDK returns no placement info for that name.
     */
    override fun getAdObject(): MediatedAdObject? {
        val placementName = placementName
        return placementName?.let {
            IronSource.getInterstitialPlacementInfo(placementName)?.let { interstitialPlacementInfo ->
                MediatedAdObject(
                    interstitialPlacementInfo,
                    MediatedAdObjectInfo.Builder()
                        .setAdUnitId(placementName)
                        .build(),
                )
            }
        }
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val parser = IronSourceExtrasParser(localExtras, serverExtras)
            val adapterExtras: IronSourceExtras? = parser.getAdapterExtras()

            // Privacy settings are applied before the extras are checked, so they take effect even
            // when the load then fails.
            privacySettingsConfigurator.configure(context, parser.hasUserConsent(), parser.isAgeRestrictedUser())

            if (adapterExtras != null) {
                val appKey = adapterExtras.getAppKey()
                val instanceId = adapterExtras.getInstanceId()
                placementName = instanceId

                interstitialListener = LevelPlayInterstitialListener(
                    adapterListener = listener,
                    errorFactory = errorFactory,
                    prefetchListener = prefetchListener,
                )

                // The ad is requested only once the SDK has been initialized
                initializer.initialize(context, appKey) {
                    // Reads the field when the callback runs rather than using a captured value,
                    // so a listener cleared by onInvalidate in the meantime stops the request.
                    interstitialListener?.let {
                        levelPlayInterstitialController.loadInterstitial(it, instanceId)
                    }
                }
            } else {
                // Without extras the load fails at once, and neither the listener nor the
                // placement name is updated.
                listener.onInterstitialFailedToLoad(
                    errorFactory.createError(
                        "IronSource SDK requires appKey/instanceId parameter to initialize"
                    )
                )
            }
        } catch (e: Throwable) {
            // Exceptions thrown while parsing, configuring privacy or calling the initializer are
            // reported with their message, which may be null.
            val errorReason = e.message
            listener.onInterstitialFailedToLoad(
                errorFactory.createError(errorReason)
            )
        }
    }

    /**
     * Shows only when both a placement name and a listener exist, which means after a load with
     * extras and before invalidation.
     */
    override fun showInterstitial(activity: Activity) {
        val placementName = placementName
        val listener = interstitialListener
        if (placementName != null && listener != null) {
            levelPlayInterstitialController.showInterstitial(activity, placementName, listener)
        }
    }

    override fun onInvalidate() {
        // Passes the current listener, possibly null, to the controller and then clears both
        // listener fields. placementName keeps its value.
        levelPlayInterstitialController.invalidate(interstitialListener)
        interstitialListener = null
        prefetchListener = null
    }

    override fun prefetchAd(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener,
    ) {
        // Must be set before loadInterstitial runs, because the interstitial listener captures
        // prefetchListener when it is constructed. For example, prefetchAd stores this wrapper,
        // and the load below then builds a LevelPlayInterstitialListener that holds it.
        prefetchListener = LevelPlayPrefetchListener(listener, LevelPlayPrefetchCallbacks())
        // The extras are passed as server extras with empty local extras. The mediation listener
        // is a LevelPlayNoOpListener, so the caller's listener is reached only through the stored
        // prefetch listener.
        loadInterstitial(context, LevelPlayNoOpListener(), emptyMap(), extras)
    }
}
