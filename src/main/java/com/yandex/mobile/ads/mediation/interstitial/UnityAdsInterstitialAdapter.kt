/*
 * Loads a Unity Ads interstitial in a fixed order. It parses the extras, rejects requests that
 * lack a game id or placement id, and applies privacy and GDPR settings. It then asks the
 * initializer controller to start the SDK with the game id. When initialization completes, it
 * creates an ad from the view factory and loads it for the placement, with results reported
 * through a UnityAdsLoadListener. loadedAd is shared by show, isLoaded and onInvalidate.
 * getAdObject reports the placement id rather than the SDK ad.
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
import com.yandex.mobile.ads.mediation.unityads.UnityAdsAdapterInfoProvider
import com.yandex.mobile.ads.mediation.unityads.UnityAdsErrorFactory
import com.yandex.mobile.ads.mediation.unityads.UnityAdsExtrasParser
import com.yandex.mobile.ads.mediation.unityads.UnityAdsFactory
import com.yandex.mobile.ads.mediation.unityads.UnityAdsInitializerController
import com.yandex.mobile.ads.mediation.unityads.UnityAdsInterstitialAd
import com.yandex.mobile.ads.mediation.unityads.UnityAdsLoadListener
import com.yandex.mobile.ads.mediation.unityads.UnityAdsPrivacyConfigurator
import com.yandex.mobile.ads.mediation.unityads.UnityAdsViewFactory

/**
 * Mediation adapter to load Unity Ads interstitial.
 */
class UnityAdsInterstitialAdapter @VisibleForTesting internal constructor(
    private val adapterInfoProvider: UnityAdsAdapterInfoProvider,
    private val errorFactory: UnityAdsErrorFactory,
    private val initializerController: UnityAdsInitializerController,
    private val privacySettingsConfigurator: UnityAdsPrivacyConfigurator,
    private val viewFactory: UnityAdsViewFactory,
) : MediatedInterstitialAdapter() {

    /**
     * This is set as soon as the ad is created inside the initialization callback, before loading
     * finishes, so readiness depends on the ad's own isLoaded flag.
     */
    private var loadedAd: UnityAdsInterstitialAd? = null
    /**
     * This is written before validation, so it reflects the latest request even when that request
     * is rejected; inside loadInterstitial it is shadowed by a local with the same name.
     */
    private var adUnitId: String? = null

    /**
     * This no-argument constructor builds the info provider and error factory directly and takes
     * the other dependencies from UnityAdsFactory.
     */
    constructor() : this(
        adapterInfoProvider = UnityAdsAdapterInfoProvider(),
        errorFactory = UnityAdsErrorFactory(),
        initializerController = UnityAdsFactory.initializerController(),
        privacySettingsConfigurator = UnityAdsFactory.privacySettingsConfigurator(),
        viewFactory = UnityAdsFactory.viewFactory(),
    )

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val parser = UnityAdsExtrasParser(localExtras, serverExtras)
            val adUnitInfo = parser.adUnitInfo()
            adUnitId = adUnitInfo.placementId()

            val gameId = adUnitInfo.gameId()
            val adUnitId = adUnitInfo.placementId()
            val isTestMode = parser.isTestMode()
            // For example, gameId "" with any placement, or a null placement, counts as invalid
            // and is reported with code 2 before privacy settings or initialization run.
            val isInvalidRequest = gameId.isNullOrEmpty() || adUnitId.isNullOrEmpty()

            if (isInvalidRequest) {
                val mediatedError = MediatedAdRequestError(2, "Invalid ad request parameters")
                listener.onInterstitialFailedToLoad(mediatedError)
                return
            }

            // Privacy and consent settings are applied before initialize is called, so they are in
            // place before the SDK starts.
            privacySettingsConfigurator.configure(
                context,
                parser.privacyConfig(),
                parser.gdprConsent(),
            )

            // The callback captures the framework listener and the validated local placement id;
            // each completion creates a fresh ad and replaces loadedAd.
            val initializationCallback = object : UnityAdsInitializerController.UnityAdsInitializationListener {
                override fun onInitializationComplete() {
                    val loadListener = UnityAdsLoadListener(errorFactory, listener)
                    val ad = viewFactory.createAd()
                    loadedAd = ad

                    val loadParameters = UnityAdsInterstitialAd.UnityAdsLoadParams(adUnitId)
                    ad.load(loadParameters, loadListener)
                }

                override fun onInitializationFailed(error: String?) {
                    // An initialization failure uses code 1, with the SDK's text or "Unknown
                    // reason" when that text is null.
                    val description = error ?: "Unknown reason"
                    val mediatedError = MediatedAdRequestError(1, description)
                    listener.onInterstitialFailedToLoad(mediatedError)
                }
            }
            initializerController.initialize(context, gameId, isTestMode, initializationCallback)
        } catch (error: Throwable) {
            // Exceptions thrown during this synchronous setup are reported with code 2, the same
            // code used for invalid parameters.
            val message = error.message ?: "Unknown reason"
            val mediatedError = MediatedAdRequestError(2, message)
            listener.onInterstitialFailedToLoad(mediatedError)
        }
    }

    override fun showInterstitial(activity: Activity) {
        loadedAd?.show(activity)
    }

    override fun isLoaded(): Boolean {
        // This returns false when no ad has been created or the ad reports that it is not loaded
        // yet.
        return loadedAd?.isLoaded == true
    }

    override fun onInvalidate() {
        // Only the ad is cleared here; adUnitId is kept, so getAdObject still returns a value
        // after invalidation.
        loadedAd?.destroy()
        loadedAd = null
    }

    override fun getAdObject(): MediatedAdObject? {
        // The ad object is the placement id string itself; it is null only when no request has set
        // an id.
        return adUnitId?.let {
            MediatedAdObject(
                it,
                MediatedAdObjectInfo.Builder().setAdUnitId(adUnitId).build(),
            )
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return adapterInfoProvider.adapterInfo()
    }
}
