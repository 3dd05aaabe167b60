/*
 * Loads a Pangle interstitial for the mediation framework and reports the outcome through the
 * framework's listener. loadInterstitial parses the extras into an ad unit and builds a
 * PangleAdLoader that holds this adapter, the listeners and the bid response, then passes that
 * loader to the initializer along with the app id and age flag. pangleAd is never assigned in this
 * class, so another class in the module must set it. showInterstitial, isLoaded and getAdObject
 * all read pangleAd. onInvalidate first disposes the loader through the initializer, then destroys
 * the ad. Bidder token requests go to a provider that uses the same initializer instance.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.pangle.PangleAdUnit
import com.yandex.mobile.ads.mediation.pangle.PangleAdapterFactory
import com.yandex.mobile.ads.mediation.pangle.PangleAdapterInfoProvider
import com.yandex.mobile.ads.mediation.pangle.PangleBidderTokenProvider
import com.yandex.mobile.ads.mediation.pangle.PangleBidderTokenSource
import com.yandex.mobile.ads.mediation.pangle.PangleConfigProvider
import com.yandex.mobile.ads.mediation.pangle.PangleErrorFactory
import com.yandex.mobile.ads.mediation.pangle.PangleExtrasParser
import com.yandex.mobile.ads.mediation.pangle.PangleInitializer
import com.yandex.mobile.ads.mediation.pangle.PangleInterstitialAdWrapper
import com.yandex.mobile.ads.mediation.pangle.PangleInterstitialListener
import com.yandex.mobile.ads.mediation.pangle.PangleViewFactory

/**
 * Mediation adapter to load Pangle interstitial ads.
 */
class PangleInterstitialAdapter @VisibleForTesting internal constructor(
    internal val errorFactory: PangleErrorFactory,
    private val infoProvider: PangleAdapterInfoProvider,
    private val bidderTokenProvider: PangleBidderTokenProvider,
    private val initializer: PangleInitializer,
    internal val viewFactory: PangleViewFactory,
) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {

    /**
     * Holds the last loader given to the initializer, so that onInvalidate can pass that same
     * object to initializer.dispose; it is null before the first successful load call and after
     * invalidation.
     */
    private var interstitialLoader: PangleAdLoader? = null

    /**
     * Null until other code sets it; while it is null, show does nothing, isLoaded returns false
     * and getAdObject returns null.
     */
    internal var pangleAd: PangleInterstitialAdWrapper? = null
    /**
     * Holds the result of the last parse, including null after a rejected request; only its
     * adUnitId is used, in getAdObject.
     */
    private var adUnitInfo: PangleAdUnit? = null

    /**
     * This no-argument constructor takes its config and token source from PangleAdapterFactory and
     * delegates to the private constructor, which creates the single shared PangleInitializer.
     */
    constructor() : this(
        PangleAdapterFactory.configProvider(),
        PangleAdapterFactory.bidderTokenSource(),
    )

    // The same initializer instance is shared with the bidder token provider.
    private constructor(
        configProvider: PangleConfigProvider,
        bidderTokenSource: PangleBidderTokenSource,
        initializer: PangleInitializer = PangleInitializer(configProvider),
    ) : this(
        PangleErrorFactory(),
        PangleAdapterInfoProvider(),
        PangleBidderTokenProvider(initializer, bidderTokenSource),
        initializer,
        PangleAdapterFactory.viewFactory(),
    )

    override fun loadInterstitial(
        context: Context,
        adapterListener: MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>,
    ) {
        try {
            val parser = PangleExtrasParser(localExtras, serverExtras)
            val adUnit = parser.getAdUnit()
            // This is assigned before the null check, so a rejected request also clears the ad
            // unit left by an earlier load.
            adUnitInfo = adUnit
            if (adUnit == null) {
                // A missing ad unit is reported with code 2 and returns before any loader or
                // initializer work.
                val error = MediatedAdRequestError(2, "Invalid ad request parameters")
                adapterListener.onInterstitialFailedToLoad(error)
                return
            }

            val appId = adUnit.appId
            val adUnitId = adUnit.adUnitId
            val pangleListener = PangleInterstitialListener(adapterListener, errorFactory)
            val isAgeRestricted = parser.getAgeRestricted()
            val bidResponse = parser.getBidResponse()

            // The loader is created and handed to initializer.initialize in one expression, so the
            // field below is set only if initialize returns normally.
            val interstitialLoader = PangleAdLoader(this, context, adUnitId, bidResponse, pangleListener, adapterListener)
                .also { loader ->
                    initializer.initialize(appId, isAgeRestricted, context, loader)
                }
            this.interstitialLoader = interstitialLoader
        } catch (error: Throwable) {
            // Any throwable from parsing, listener or loader construction, or initialize is
            // reported with code 1. The exception message is used, or "Unknown reason" when it is
            // null. The previous interstitialLoader stays in place.
            val message = error.message ?: "Unknown reason"
            val mediatedError = MediatedAdRequestError(1, message)
            adapterListener.onInterstitialFailedToLoad(mediatedError)
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
    ) {
        // This delegates directly and does not read or change any adapter state.
        bidderTokenProvider.loadBidderToken(context, extras, listener)
    }

    override fun showInterstitial(activity: Activity) {
        pangleAd?.show(activity)
    }

    /**
     * This returns false when no wrapper is held, and otherwise returns the wrapper's own answer.
     */
    override fun isLoaded(): Boolean = pangleAd?.isLoaded() ?: false

    override fun onInvalidate() {
        // The loader is disposed through the initializer before the reference is dropped, and this
        // happens before the ad is destroyed.
        interstitialLoader?.let { initializer.dispose(it) }
        interstitialLoader = null

        pangleAd?.destroy()
        pangleAd = null
    }

    override fun getAdObject(): MediatedAdObject? {
        // This returns null when there is no wrapper or the wrapper holds no ad; the ad unit id
        // may still be null if the last parse failed.
        val ad = pangleAd?.ad ?: return null
        return MediatedAdObject(
            ad,
            MediatedAdObjectInfo.Builder()
                .setAdUnitId(adUnitInfo?.adUnitId)
                .build(),
        )
    }

    override fun getAdapterInfo(): MediatedAdapterInfo {
        return infoProvider.getAdapterInfo()
    }
}
