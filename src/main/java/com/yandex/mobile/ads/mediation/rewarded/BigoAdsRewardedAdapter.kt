/*
 * Wraps a Bigo rewarded ad so the mediation layer can load, show and destroy it, and also serves
 * bidder tokens. loadRewardedAd parses the extras, applies the privacy settings, saves the ad unit
 * info and checks the slot and bid ids. It then creates an ad through the view factory and starts
 * the load with a BigoRewardedListener, which reports results to the mediation listener. isLoaded,
 * showRewardedAd and getAdObject all read the ad kept by the latest load, and onInvalidate
 * destroys that ad and clears it. Token requests go to the controller, which shares the same data
 * parser factory.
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
import com.yandex.mobile.ads.mediation.bigoads.BigoAdRequestParams
import com.yandex.mobile.ads.mediation.bigoads.BigoAdUnitInfo
import com.yandex.mobile.ads.mediation.bigoads.BigoAdapterInfoProvider
import com.yandex.mobile.ads.mediation.bigoads.BigoBidderTokenLoaderController
import com.yandex.mobile.ads.mediation.bigoads.BigoDependencies
import com.yandex.mobile.ads.mediation.bigoads.BigoErrorFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoPrivacyConfigurator
import com.yandex.mobile.ads.mediation.bigoads.BigoRewardedAd
import com.yandex.mobile.ads.mediation.bigoads.BigoRewardedListener
import com.yandex.mobile.ads.mediation.bigoads.BigoViewFactory

/**
 * Every collaborator has a default, so tests can inject any subset. The default controller is
 * built from the dataParserFactory parameter, so a custom parser factory also reaches token
 * loading unless a controller is passed in too.
 */
public class BigoAdsRewardedAdapter(
    private val adapterInfoProvider: BigoAdapterInfoProvider = BigoAdapterInfoProvider(),
    private val errorFactory: BigoErrorFactory = BigoErrorFactory(),
    private val viewFactory: BigoViewFactory = BigoDependencies.getViewFactory(),
    private val dataParserFactory: BigoAdRequestParams.BigoAdsDataParserFactory =
        BigoAdRequestParams.BigoAdsDataParserFactory(),
    private val bidderTokenLoaderController: BigoBidderTokenLoaderController = BigoBidderTokenLoaderController(
        BigoDependencies.getBidderTokenProvider(),
        dataParserFactory,
    ),
    private val privacyConfigurator: BigoPrivacyConfigurator = BigoDependencies.providePrivacyConfigurator(),
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * Set only by a load that passes the id check, and cleared by onInvalidate.
     */
    private var rewardedAd: BigoRewardedAd? = null

    /**
     * Assigned on every load before the ids are checked; getAdObject reads its slot id from here.
     */
    private var adUnitInfo: BigoAdUnitInfo? = null

    override fun getAdapterInfo(): MediatedAdapterInfo =
        adapterInfoProvider.getAdapterInfo()

    /**
     * Impressions are not tracked automatically for this adapter.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean {
        return false
    }

    /**
     * Null until a load has created the ad and it yields an object. The ad unit id reported here
     * is the slot id.
     */
    override fun getAdObject(): MediatedAdObject? {
        val mediaSplashAd = rewardedAd?.getAd()
        return mediaSplashAd?.let {
            // The wrapped object is whatever getAd returned, tagged with the creative id; the unit
            // id is null if no unit info was parsed.
            MediatedAdObject(
                mediaSplashAd,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(adUnitInfo?.getSlotId())
                    .setAdId(mediaSplashAd.creativeId)
                    .build()
            )
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // Delegates fully to the controller; this adapter keeps no token state.
        bidderTokenLoaderController.loadBidderToken(context, extras, listener, null)
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            // Everything runs inside the try, so an exception from parsing, privacy setup or ad
            // creation reaches the listener as a load failure instead of escaping to the caller.
            val dataParser = BigoAdRequestParams(localExtras, serverExtras, 0)
            // Privacy is applied before validation, so it takes effect even when the ids turn out
            // invalid.
            privacyConfigurator.configure(context, dataParser.getPrivacySettings())
            val unitInfo = dataParser.getAdUnitInfo()
            adUnitInfo = unitInfo
            val metaData = dataParser.getMetaData()
            val slotId = unitInfo?.getSlotId()
            val bidId = unitInfo?.getBidId()
            val isMuted = dataParser.isMuted()
            // Both ids must be non-empty. For example, slotId "" or a null bidId fails here with
            // an error built from unitInfo (which may be null), and no ad is created.
            if (slotId.isNullOrEmpty() || bidId.isNullOrEmpty()) {
                return mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(errorFactory.createError(unitInfo))
            }
            // The ad is stored before loadAd so that isLoaded, show and onInvalidate can reach it
            // while the load is still running.
            val ad = viewFactory.create(context)
            rewardedAd = ad
            ad.loadAd(
                slotId,
                bidId,
                metaData,
                isMuted,
                BigoRewardedListener(mediatedRewardedAdapterListener, errorFactory)
            )
        } catch (e: Throwable) {
            // Failure code 1 carries the exception message, or "Unknown reason" when the message
            // is null.
            return mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(1, e.message ?: "Unknown reason"),
            )
        }
    }

    /**
     * Reports false when no ad has been created or after invalidation.
     */
    override fun isLoaded(): Boolean =
        rewardedAd?.isLoaded() ?: false

    override fun showRewardedAd(activity: Activity) {
        // Does nothing when there is no ad.
        rewardedAd?.show(activity)
    }

    override fun onInvalidate() {
        // The ad is destroyed before the reference is dropped; afterwards isLoaded returns false
        // and show does nothing.
        rewardedAd?.destroy()
        rewardedAd = null
    }
}
