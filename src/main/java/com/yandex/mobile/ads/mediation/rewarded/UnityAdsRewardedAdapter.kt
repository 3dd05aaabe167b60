/*
 * Adapts Unity Ads rewarded ads to the mediation rewarded-adapter interface. loadRewardedAd reads
 * a game id and a placement id from the extras and rejects the request if either is null or empty.
 * It then applies the privacy settings and asks the initializer controller to initialize with the
 * game id. Only in the completion callback does it create a UnityAdsRewardedAd through the view
 * factory, store it, and load the placement. The load uses a listener that forwards results to the
 * mediation listener. isLoaded, showRewardedAd and onInvalidate all act on that stored ad.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.unityads.UnityAdsAdapterInfoProvider
import com.yandex.mobile.ads.mediation.unityads.UnityAdsErrorFactory
import com.yandex.mobile.ads.mediation.unityads.UnityAdsExtrasParser
import com.yandex.mobile.ads.mediation.unityads.UnityAdsFactory
import com.yandex.mobile.ads.mediation.unityads.UnityAdsInitializerController
import com.yandex.mobile.ads.mediation.unityads.UnityAdsPrivacyConfigurator
import com.yandex.mobile.ads.mediation.unityads.UnityAdsRewardedAd
import com.yandex.mobile.ads.mediation.unityads.UnityAdsRewardedListener
import com.yandex.mobile.ads.mediation.unityads.UnityAdsViewFactory

/**
 * The primary constructor takes every collaborator so tests can inject them.
 */
class UnityAdsRewardedAdapter @VisibleForTesting constructor(
    private val adapterInfoProvider: UnityAdsAdapterInfoProvider,
    private val errorFactory: UnityAdsErrorFactory,
    private val initializerController: UnityAdsInitializerController,
    private val privacySettingsConfigurator: UnityAdsPrivacyConfigurator,
    private val viewFactory: UnityAdsViewFactory,
) : MediatedRewardedAdapter() {

    /**
     * The default constructor takes its controller, configurator and view factory from
     * UnityAdsFactory.
     */
    constructor() : this(
        adapterInfoProvider = UnityAdsAdapterInfoProvider(),
        errorFactory = UnityAdsErrorFactory(),
        initializerController = UnityAdsFactory.initializerController(),
        privacySettingsConfigurator = UnityAdsFactory.privacySettingsConfigurator(),
        viewFactory = UnityAdsFactory.viewFactory(),
    )

    /**
     * Assigned only inside onInitializationComplete, just before load is called on it.
     */
    private var rewardedAd: UnityAdsRewardedAd? = null
    /**
     * Set from the placement id before validation, so it can hold null or an empty string even
     * when the request is rejected.
     */
    private var adUnitId: String? = null

    override fun getAdObject(): MediatedAdObject? {
        // Wraps the placement id string itself as the ad object, with the same string as the ad
        // unit id; it returns null until a load has parsed a non-null id.
        return adUnitId?.let { id ->
            MediatedAdObject(
                id,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(adUnitId)
                    .build()
            )
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return adapterInfoProvider.adapterInfo()
    }

    override fun isLoaded(): Boolean {
        // Reports false until initialization has completed and created an ad, and again after
        // onInvalidate.
        return rewardedAd?.isLoaded() ?: false
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val extrasParser = UnityAdsExtrasParser(localExtras, serverExtras)

            val adUnitInfo = extrasParser.adUnitInfo()

            adUnitId = adUnitInfo.placementId()

            val gameId = adUnitInfo.gameId()
            val placementId = adUnitInfo.placementId()
            val testModeEnabled = extrasParser.isTestMode()

            // isNullOrEmpty rejects both null and "", and also smart-casts both ids to non-null
            // for the code below.
            if (gameId.isNullOrEmpty() || placementId.isNullOrEmpty()) {
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
                return
            }

            // Privacy settings are applied on every load, before initialization starts.
            privacySettingsConfigurator.configure(
                context, extrasParser.privacyConfig(), extrasParser.gdprConsent()
            )

            initializerController.initialize(
                context,
                gameId,
                testModeEnabled,
                object : UnityAdsInitializerController.UnityAdsInitializationListener {
                    override fun onInitializationComplete() {
                        // Each completed initialization creates a new ad and replaces the stored
                        // reference.
                        val createdAd = viewFactory.create()
                        rewardedAd = createdAd
                        // Loads the placementId captured from the enclosing call, which is already
                        // known to be non-empty.
                        createdAd.load(
                            loadRequest = UnityAdsRewardedAd.UnityAdsLoadRequest(adUnit = placementId),
                            rewardedListener = UnityAdsRewardedListener(
                                errorFactory = errorFactory,
                                listener = mediatedRewardedAdapterListener
                            )
                        )
                    }

                    // Initialization failure is reported with code 1, and "Unknown reason" is used
                    // when the message is null.
                    override fun onInitializationFailed(message: String?) {
                        mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                            MediatedAdRequestError(1, message ?: "Unknown reason")
                        )
                    }
                }
            )
        } catch (e: Throwable) {
            // Anything thrown while parsing, configuring or starting initialization is reported
            // with code 2.
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(2, e.message ?: "Unknown reason")
            )
        }
    }

    override fun onInvalidate() {
        // Only the ad is released; adUnitId is kept, so getAdObject still returns an object after
        // invalidation.
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun showRewardedAd(activity: Activity) {
        // Does nothing when no ad has been created yet.
        rewardedAd?.show(activity)
    }
}
