/*
 * Adapts LevelPlay (IronSource) native ads to the mediation contract and also supports
 * prefetching. loadAd parses extras, applies privacy flags and builds a LevelPlayNativeAdLoader
 * bound to the mediation listener and the current prefetch listener. It then delivers an ad
 * already held in LevelPlayAdStore, or initializes the SDK and runs a load task through the native
 * controller. prefetchAd first sets the prefetch listener and then calls loadAd with a no-op
 * mediation listener, so the loader it creates carries that listener. onInvalidate clears both
 * references, so an initialization callback that arrives afterwards finds no loader and does
 * nothing.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.ironsource.IronSourceExtrasParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdStore
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAssetsCreator
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayDependencies
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayMediatedNativeAdFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNativeAdLoader
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNativeController
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNoOpListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchCallbacks
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchListener
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacyConfigurator
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Collaborators are injected here, while the public no-argument constructor below wires the shared
 * LevelPlayDependencies instances.
 */
class LevelPlayNativeAdapter @VisibleForTesting constructor(
    private val errorFactory: LevelPlayErrorFactory,
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider,
    private val initializer: LevelPlayInitializer,
    private val privacySettingsConfigurator: LevelPlayPrivacyConfigurator,
    private val levelPlayNativeController: LevelPlayNativeController,
    private val levelPlayAssetsCreator: LevelPlayAssetsCreator,
    private val levelPlayMediatedNativeAdFactory: LevelPlayMediatedNativeAdFactory,
) : MediatedNativeAdapter(), MediatedAdapterPrefetcher {

    constructor() : this(
        errorFactory = LevelPlayErrorFactory(),
        adapterInfoProvider = LevelPlayAdapterInfoProvider(),
        initializer = LevelPlayDependencies.getInitializer(),
        privacySettingsConfigurator = LevelPlayDependencies.getPrivacySettingsConfigurator(),
        levelPlayNativeController = LevelPlayDependencies.provideNativeController(),
        levelPlayAssetsCreator = LevelPlayAssetsCreator(),
        levelPlayMediatedNativeAdFactory = LevelPlayMediatedNativeAdFactory(),
    )

    /**
     * Replaced on every loadAd that gets past extras validation. The initialization callback reads
     * this field when it fires, not when it was registered.
     */
    private var nativeAdLoader: LevelPlayNativeAdLoader? = null

    /**
     * Set by prefetchAd and read only when a loader is constructed. It is cleared only by
     * onInvalidate, so a later plain loadAd still passes it on.
     */
    private var prefetchListener: LevelPlayPrefetchListener? = null

    private val prefetching = AtomicBoolean(false)

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return MediatedAdapterInfo.Builder()
            .setAdapterVersion("8.7.0.0")
            .setNetworkName("levelplay")
            .setNetworkSdkVersion("8.7.0.0")
            .build()
    }

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val parameters = IronSourceExtrasParser(localExtras, serverExtras)
            val extras = parameters.getAdapterExtras()
            // Consent and age flags are applied before the extras are validated, so they take
            // effect even when the request is rejected.
            privacySettingsConfigurator.configure(context, parameters.hasUserConsent(), parameters.isAgeRestrictedUser())

            // Returns before a loader is built, so nativeAdLoader keeps whatever an earlier
            // request left in it.
            if (extras == null) {
                mediatedNativeAdapterListener.onAdFailedToLoad(
                    errorFactory.createError(
                        "IronSource SDK requires appKey/instanceId parameter to initialize"
                    )
                )
                return
            }

            val appKey = extras.appKey
            val instanceId = extras.instanceId

            nativeAdLoader = LevelPlayNativeAdLoader(
                mediatedNativeAdapterListener,
                levelPlayAssetsCreator,
                levelPlayMediatedNativeAdFactory,
                errorFactory,
                prefetchListener,
            )

            // Both values come from the shared static store, and an ad is delivered from it only
            // when both are present.
            val bannerListener = LevelPlayAdStore.getEventListener()
            val adObject = LevelPlayAdStore.getAdInstance()

            // Deliver the stored ad when both the ad and its listener are available
            if (adObject != null && bannerListener != null) {
                // In this path there is no SDK initialization and no network load. The stored ad
                // goes straight to the new loader.
                nativeAdLoader?.deliverStoredAd(adObject, bannerListener)
                return
            }

            // The callback re-reads nativeAdLoader when it runs. If onInvalidate ran first, it
            // loads nothing; if another loadAd ran first, the task is built with that newer
            // loader.
            initializer.initialize(context, appKey) {
                nativeAdLoader?.let { adLoader ->
                    val nativeTask = levelPlayNativeController.createTask(instanceId, adLoader)
                    levelPlayNativeController.load(nativeTask)
                }
            }
        } catch (throwable: Throwable) {
            // The message is passed through as is, even when it is null.
            mediatedNativeAdapterListener.onAdFailedToLoad(
                errorFactory.createError(
                    throwable.message
                )
            )
        }
    }

    /**
     * Dropping the loader makes pending initialization callbacks inert, and dropping the prefetch
     * listener keeps it out of later loaders.
     */
    override fun onInvalidate() {
        prefetchListener = null
        nativeAdLoader = null
    }

    override fun prefetchAd(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener
    ) {
        prefetching.set(true)
        // Must be set before loadAd, because the loader captures prefetchListener when it is
        // constructed.
        prefetchListener = LevelPlayPrefetchListener(listener, LevelPlayPrefetchCallbacks())

        // Local extras are empty, so the prefetch request is described only by the server-side
        // map, and load results reach the caller through the prefetch listener rather than the
        // no-op mediation listener.
        loadAd(
            context = context,
            mediatedNativeAdapterListener = LevelPlayNoOpListener(),
            localExtras = emptyMap(),
            serverExtras = extras,
        )
    }
}
