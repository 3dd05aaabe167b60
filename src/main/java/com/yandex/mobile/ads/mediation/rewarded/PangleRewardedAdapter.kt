/*
 * Adapts Pangle rewarded ads to the mediation rewarded-adapter and bidder-token interfaces.
 * loadRewardedAd turns the local and server extras into an ad unit, may set the global
 * child-directed flag, and builds a PangleRewardedAdLoader around this adapter and the mediation
 * listener. It then hands that loader to the initializer as the callback. isLoaded, getAdObject
 * and showRewardedAd all read the ad through rewardedAdHolder. onInvalidate releases the stored
 * loader through the same initializer and destroys the holder.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.pangle.PangleAdapterFactory
import com.yandex.mobile.ads.mediation.pangle.PangleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.pangle.PangleAdUnit
import com.yandex.mobile.ads.mediation.pangle.PangleBidderTokenProvider
import com.yandex.mobile.ads.mediation.pangle.PangleErrorFactory
import com.yandex.mobile.ads.mediation.pangle.PangleExtrasParser
import com.yandex.mobile.ads.mediation.pangle.PangleInitializer
import com.yandex.mobile.ads.mediation.pangle.PangleRewardedAdHolder
import com.yandex.mobile.ads.mediation.pangle.PangleRewardedListener
import com.yandex.mobile.ads.mediation.pangle.PangleViewFactory

class PangleRewardedAdapter : MediatedRewardedAdapter, MediatedBidderTokenLoader {

    private val bidderTokenProvider: PangleBidderTokenProvider
    private val initializer: PangleInitializer
    private val infoProvider: PangleAdapterInfoProvider
    /**
     * Null until a load gets past initializer.initialize without throwing; each such load replaces
     * the reference.
     */
    private var loadCallback: PangleRewardedAdLoader? = null
    /**
     * Reassigned at the start of every load, even when parsing yields null, so a rejected request
     * clears the previous ad unit.
     */
    private var adUnit: PangleAdUnit? = null

    /**
     * This class only ever clears it; its internal visibility lets other code in the module assign
     * it.
     */
    internal var rewardedAdHolder: PangleRewardedAdHolder? = null
    internal val errorFactory: PangleErrorFactory
    internal val viewFactory: PangleViewFactory

    /**
     * Takes every collaborator as an argument so tests can supply their own.
     */
    @VisibleForTesting
    constructor(
        errorFactory: PangleErrorFactory,
        infoProvider: PangleAdapterInfoProvider,
        bidderTokenProvider: PangleBidderTokenProvider,
        initializer: PangleInitializer,
        viewFactory: PangleViewFactory
    ) {
        this.errorFactory = errorFactory
        this.infoProvider = infoProvider
        this.bidderTokenProvider = bidderTokenProvider
        this.initializer = initializer
        this.viewFactory = viewFactory
    }

    constructor() {
        val pangleConfigProvider = PangleAdapterFactory.configProvider()
        val pangleAdLoader = PangleAdapterFactory.bidderTokenSource()

        initializer = PangleInitializer(pangleConfigProvider)
        errorFactory = PangleErrorFactory()
        infoProvider = PangleAdapterInfoProvider()
        // The bidder token provider gets the same initializer instance that ad loading uses.
        bidderTokenProvider = PangleBidderTokenProvider(initializer, pangleAdLoader)
        viewFactory = PangleAdapterFactory.viewFactory()
    }

    override fun getAdObject(): MediatedAdObject? {
        // Returns null when there is no holder or the holder has no ad; adUnit may still be null,
        // giving a null ad unit id.
        val ad = rewardedAdHolder?.ad() ?: return null
        return MediatedAdObject(ad, MediatedAdObjectInfo.Builder()
            .setAdUnitId(adUnit?.adUnitId)
            .build())
    }

    override fun getAdapterInfo() = infoProvider.getAdapterInfo()

    /**
     * Reports false when no holder has been set or after onInvalidate.
     */
    override fun isLoaded() = rewardedAdHolder?.isLoaded() ?: false

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        bidderTokenProvider.loadBidderToken(context, extras, listener)
    }

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // Built outside the try block, so an exception from the parser constructor reaches the
        // caller instead of the listener.
        val extrasParser = PangleExtrasParser(localExtras, serverExtras)
        try {
            adUnit = extrasParser.getAdUnit()

            if (adUnit == null) {
                // Error code 2 marks missing parameters, while code 1 below marks thrown errors.
                mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(2, "Invalid ad request parameters")
                )
                return
            }

            // childDirected is compared with true, so null and false both leave the global
            // PAGConfig flag untouched; nothing here resets it.
            if (extrasParser.childDirected() == true) {
                PAGConfig.setChildDirected(1)
            }

            val rewardedListener = PangleRewardedListener(mediatedRewardedAdapterListener, errorFactory)
            val privacySettings = extrasParser.getAgeRestricted()
            val token = extrasParser.getBidResponse()

            // adUnit was checked non-null above, and the !! re-reads the mutable property.
            val loadCallback = PangleRewardedAdLoader(
                adapter = this,
                context = context,
                slotId = adUnit!!.adUnitId,
                token = token,
                rewardedListener = rewardedListener,
                loadListener = mediatedRewardedAdapterListener,
            )

            // The same loadCallback instance is kept below, so onInvalidate can pass it to
            // initializer.dispose.
            initializer.initialize(adUnit!!.appId, privacySettings, context, loadCallback)

            // Stored only after initialize returns; if initialize throws, the earlier loader
            // reference stays in place.
            this@PangleRewardedAdapter.loadCallback = loadCallback
        } catch (t: Throwable) {
            // Any Throwable from parsing, loader construction or initialize is reported with code
            // 1 and its message, or "Unknown reason" when it has none.
            mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                MediatedAdRequestError(1, t.message ?: "Unknown reason")
            )
        }
    }

    override fun onInvalidate() {
        // The method reference amounts to initializer.dispose(loadCallback), and it runs only when
        // a loader was stored.
        loadCallback?.apply(initializer::dispose)
        loadCallback = null
        // Destroy first, then drop the reference, so isLoaded returns false and show does nothing
        // afterwards.
        rewardedAdHolder?.destroy()
        rewardedAdHolder = null
    }

    override fun showRewardedAd(activity: Activity) {
        // Does nothing when no holder is present.
        rewardedAdHolder?.show(activity)
    }
}
