/*
 * Adapts a Bigo interstitial wrapper to the mediation interstitial contract and also serves bidder
 * tokens. loadInterstitial turns the extras into BigoAdRequestParams, applies the privacy settings
 * and checks the ad unit. It then creates a BigoInterstitial through the factory and starts its
 * load with a BigoInterstitialListener that forwards results to the mediation listener. The
 * created interstitial and the ad unit info are kept in fields, so isLoaded, getAdObject,
 * showInterstitial and onInvalidate act on the latest load and return false or null, or do
 * nothing, until a load has created an interstitial. Bidder tokens go through a separate
 * controller that shares no fields with the load path.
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
import com.yandex.mobile.ads.mediation.bigoads.BigoAdRequestParams
import com.yandex.mobile.ads.mediation.bigoads.BigoAdUnitInfo
import com.yandex.mobile.ads.mediation.bigoads.BigoAdapterInfoProvider
import com.yandex.mobile.ads.mediation.bigoads.BigoBidderTokenLoaderController
import com.yandex.mobile.ads.mediation.bigoads.BigoDependencies
import com.yandex.mobile.ads.mediation.bigoads.BigoErrorFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoInterstitial
import com.yandex.mobile.ads.mediation.bigoads.BigoInterstitialFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoInterstitialListener
import com.yandex.mobile.ads.mediation.bigoads.BigoPrivacyConfigurator

class BigoAdsInterstitialAdapter(
    private val adapterInfoProvider: BigoAdapterInfoProvider = BigoAdapterInfoProvider(),
    private val errorFactory: BigoErrorFactory = BigoErrorFactory(),
    private val viewFactory: BigoInterstitialFactory = BigoDependencies.getInterstitialFactory(),
    private val dataParserFactory: BigoAdRequestParams.BigoAdsDataParserFactory = BigoAdRequestParams.BigoAdsDataParserFactory(),
    private val bidderTokenLoaderController: BigoBidderTokenLoaderController =
        BigoBidderTokenLoaderController(BigoDependencies.getBidderTokenProvider(), dataParserFactory),
    private val privacyConfigurator: BigoPrivacyConfigurator = BigoDependencies.providePrivacyConfigurator(),
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {

    /**
     * Set only after the ad unit check in loadInterstitial passes, and reset to null by
     * onInvalidate, after which showing and getAdObject do nothing.
     */
    private var interstitial: BigoInterstitial? = null
    private var adUnitInfo: BigoAdUnitInfo? = null

    override fun getAdapterInfo(): MediatedAdapterInfo = adapterInfoProvider.getAdapterInfo()

    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    /**
     * Returns false both when no interstitial exists and when the wrapper says it is not loaded,
     * because null == true evaluates to false.
     */
    override fun isLoaded(): Boolean = interstitial?.isLoaded() == true

    /**
     * Returns null until the wrapper exposes an ad. The ad unit id comes from the stored placement
     * id and the ad id from the ad's creativeId.
     */
    override fun getAdObject(): MediatedAdObject? =
        interstitial?.getAd()?.let { ad ->
            MediatedAdObject(
                ad,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(adUnitInfo?.getAdPlacementId())
                    .setAdId(ad.creativeId)
                    .build(),
            )
        }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // Delegates the whole token request to the controller, and this adapter keeps no token
        // state of its own.
        return bidderTokenLoaderController.loadBidderToken(
            context,
            extras,
            listener,
            null,
        )
    }

    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val requestParams =
                BigoAdRequestParams(localExtras, serverExtras, 0)

            // Privacy is configured before the ad unit is validated, so it is applied even to
            // requests that fail the check below.
            privacyConfigurator.configure(
                context = context,
                privacySettings = requestParams.getPrivacySettings(),
            )

            // Stored even when absent, so a stale ad unit is not reported later
            val adUnitInfo = requestParams.getAdUnitInfo().also {
                this.adUnitInfo = it
            }

            val bidderToken = requestParams.getBidderToken()

            val slotId = adUnitInfo?.getSlotId()
            val adPlacementId = adUnitInfo?.getAdPlacementId()
            val areSettingsEnabled = requestParams.areSettingsEnabled()

            // Both ids must be non-null and non-empty. For example, a slot id of "" stops the load
            // here with the error built from the ad unit info, which may be null, and no
            // interstitial is created.
            if (slotId.isNullOrEmpty() || adPlacementId.isNullOrEmpty()) {
                listener.onInterstitialFailedToLoad(
                    errorFactory.createError(adUnitInfo)
                )
                return
            }

            // Each load creates a new wrapper and stores it in the field, and later calls on this
            // adapter use that one.
            val interstitial = viewFactory.create(context).also {
                this.interstitial = it
            }

            interstitial.load(
                slotId = slotId,
                adPlacementId = adPlacementId,
                bidderToken = bidderToken,
                areSettingsEnabled = areSettingsEnabled,
                listener=BigoInterstitialListener(
                    mediatedInterstitialAdapterListener = listener,
                    errorFactory = errorFactory,
                )
            )
        } catch (throwable: Throwable) {
            // Any exception from parsing, privacy setup, creation or the start of the load is
            // reported as a failed load. A throwable with no message is reported as "Unknown
            // reason".
            val errorReason = throwable.message ?: "Unknown reason"
            listener.onInterstitialFailedToLoad(
                MediatedAdRequestError(1, errorReason)
            )
        }
    }

    override fun showInterstitial(activity: Activity) {
        interstitial?.show(activity)
    }

    /**
     * Destroys the wrapper and drops the reference, while adUnitInfo keeps its last value.
     */
    override fun onInvalidate() {
        interstitial?.destroy()
        interstitial = null
    }
}
