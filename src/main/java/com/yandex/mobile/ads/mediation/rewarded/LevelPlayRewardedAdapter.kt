/*
 * Wraps IronSource LevelPlay rewarded video for the mediation layer and also supports prefetching.
 * loadRewardedAd parses the extras, configures privacy and records the instance id. It then
 * creates a LevelPlayRewardedAd holding this call's listener and the current prefetch listener,
 * and asks the initializer to start the SDK with the app key; only the initialization callback
 * hands the ad to the controller to load. prefetchAd installs a prefetch listener and runs the
 * same load with a no-op mediation listener. Show and getAdObject depend on the stored instance
 * id, and onInvalidate passes the ad to the controller before clearing the ad and the prefetch
 * listener.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.ironsource.mediationsdk.IronSource
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.ironsource.IronSourceExtrasParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayDependencies
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNoOpListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchCallbacks
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacyConfigurator
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayRewardedAd
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayRewardedController

public class LevelPlayRewardedAdapter @VisibleForTesting internal constructor(
    private val errorFactory: LevelPlayErrorFactory,
    private val initializer: LevelPlayInitializer,
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider,
    private val privacySettingsConfigurator: LevelPlayPrivacyConfigurator,
    private val levelPlayRewardedController: LevelPlayRewardedController
) : MediatedRewardedAdapter(), MediatedAdapterPrefetcher {

    /**
     * Pulls the initializer, privacy configurator and controller from LevelPlayDependencies, so
     * this adapter uses the same instances they return.
     */
    public constructor() : this(
        LevelPlayErrorFactory(),
        LevelPlayDependencies.getInitializer(),
        LevelPlayAdapterInfoProvider(),
        LevelPlayDependencies.getPrivacySettingsConfigurator(),
        LevelPlayDependencies.getRewardedController(),
    )

    /**
     * Replaced by each load and cleared by onInvalidate.
     */
    private var rewardedAd: LevelPlayRewardedAd? = null
    /**
     * Set by prefetchAd and read when each later load creates its ad; only onInvalidate clears it.
     */
    private var prefetchListener: LevelPlayPrefetchListener? = null
    /**
     * Set by each load that gets valid extras; onInvalidate does not reset it.
     */
    private var instanceId: String? = null

    override fun getAdObject(): MediatedAdObject? {
        val instance = instanceId
            ?: return null
        // The SDK returns null when it has no placement info for this instance, so there is no ad
        // object.
        val rewardedVideoPlacementInfo = IronSource.getRewardedVideoPlacementInfo(instance)
            ?: return null
        // The instance id is reported as the ad unit id.
        return MediatedAdObject(rewardedVideoPlacementInfo, MediatedAdObjectInfo.Builder().setAdUnitId(instance).build())
    }

    /**
     * Built from fixed literal values, not queried from the SDK.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo =
        MediatedAdapterInfo.Builder()
            .setAdapterVersion("8.7.0.0")
            .setNetworkName("levelplay")
            .setNetworkSdkVersion("8.7.0.0")
            .build()

    override fun getShouldTrackImpressionAutomatically(): Boolean =
        false

    /**
     * Readiness is decided by the shared controller, not by the ad held here.
     */
    override fun isLoaded(): Boolean =
        levelPlayRewardedController.isLoaded()

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val extrasParser = IronSourceExtrasParser(localExtras, serverExtras)
            val extras = extrasParser.getAdapterExtras()
            // Privacy flags are applied before extras are validated, so they take effect even when
            // the load then fails.
            privacySettingsConfigurator.configure(context, extrasParser.hasUserConsent(), extrasParser.isAgeRestrictedUser())
            if (extras == null) {
                // Without an appKey or instanceId the load fails at once, and no ad or
                // initialization is started.
                return mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    errorFactory.createError("IronSource SDK requires appKey/instanceId parameter to initialize"),
                )
            }
            val appKey = extras.getAppKey()
            val instanceId = extras.getInstanceId()
            // Stored before initialization, so show and getAdObject use this instance even if the
            // SDK never finishes initializing.
            this.instanceId = instanceId
            // A new ad is created for each load, with this call's listener and the current
            // prefetch listener.
            rewardedAd = LevelPlayRewardedAd(mediatedRewardedAdapterListener, errorFactory, prefetchListener)
            // The ad is requested once the SDK reports that it is initialized.
            initializer.initialize(context, appKey) {
                // The callback reads the field when it runs, not the ad created above. If
                // onInvalidate has run first, nothing loads; if a newer load replaced the ad, that
                // ad is loaded with this call's instanceId.
                rewardedAd?.let { rewardedAd ->
                    levelPlayRewardedController.loadAd(rewardedAd, instanceId)
                }
            }
        } catch (e: Throwable) {
            // Parsing or initialization errors become load failures built from the exception
            // message.
            return mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorFactory.createError(e.message),
            )
        }
    }

    override fun prefetchAd(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener
    ) {
        // Set before the load so the newly created ad picks it up.
        prefetchListener = LevelPlayPrefetchListener(listener, LevelPlayPrefetchCallbacks())
        // Local extras are empty, so the app key, instance id and privacy flags must all come from
        // the server extras passed to prefetch.
        loadRewardedAd(
            context = context,
            mediatedRewardedAdapterListener = LevelPlayNoOpListener(),
            localExtras = emptyMap(),
            serverExtras = extras
        )
    }

    override fun showRewardedAd(activity: Activity) {
        // Nothing happens unless both an instance id and an ad are present.
        instanceId?.let { instanceId ->
            rewardedAd?.let { rewardedAd -> levelPlayRewardedController.showAd(activity, instanceId, rewardedAd) }
        }
    }

    override fun onInvalidate() {
        // The ad is handed over before being cleared, and it may already be null.
        levelPlayRewardedController.invalidate(rewardedAd)
        rewardedAd = null
        prefetchListener = null
    }
}
