// Stand-in for the Pangle mediation adapter internals and the Pangle SDK behind them (neither is
// available here): plain helpers with only the members the adapters call; every ad load answers
// "no fill" through the adapter's listener and no bidder token is given.
package com.yandex.mobile.ads.mediation.pangle

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

private const val NO_FILL = "No fill"

object PangleAdapterFactory {
    fun configProvider() = PangleConfigProvider()
    fun bidderTokenSource() = PangleBidderTokenSource()
    fun viewFactory() = PangleViewFactory()
}

class PangleConfigProvider {
    var childDirected: Boolean? = null
}

class PangleBidderTokenSource {
    /** The SDK stand-in has no bidder token to give. */
    fun getBiddingToken(): String? = null
}

class PangleInitializer(private val configProvider: PangleConfigProvider) {
    /** Gets the result of the SDK's start; the loads wait for it. */
    interface Listener {
        fun onInitializationSuccess()
        fun onInitializationFail(message: String)
    }

    fun initialize(appId: String, ageRestricted: Boolean?, context: Context, listener: Listener) {
        configProvider.childDirected = ageRestricted
        // Nothing starts the Pangle SDK here: childDirected takes ageRestricted, then a blank
        // appId fails and any other id succeeds at once.
        if (appId.isBlank()) listener.onInitializationFail("Invalid app id") else listener.onInitializationSuccess()
    }

    /** The stand-in starts at once, so no start is left pending to cancel. */
    fun dispose(listener: Listener) {}
}

class PangleBidderTokenProvider(private val initializer: PangleInitializer, private val tokenSource: PangleBidderTokenSource) {
    fun loadBidderToken(context: Context, extras: Map<String, String>, listener: MediatedBidderTokenLoadListener) {
        val token = tokenSource.getBiddingToken()
        if (token != null) listener.onBidderTokenLoaded(token)
        else listener.onBidderTokenFailedToLoad("Bidder token is not available")
    }
}

class PangleAdUnit(val appId: String, val adUnitId: String)

class PangleExtrasParser(private val localExtras: Map<String, Any?>, private val serverExtras: Map<String, String>) {
    fun getAdUnit(): PangleAdUnit? {
        val appId = serverExtras["app_id"] ?: return null
        val adUnitId = serverExtras["ad_unit_id"] ?: return null
        return PangleAdUnit(appId, adUnitId)
    }

    fun getAgeRestricted() = localExtras["age_restricted_user"] as? Boolean
    fun childDirected() = localExtras["child_directed"] as? Boolean
    fun getBidResponse() = serverExtras["bid_response"]
}

class PangleAdapterInfoProvider {
    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("stand-in")
        .setNetworkName("pangle")
        .setNetworkSdkVersion("stand-in")
        .build()
}

class PangleErrorFactory {
    fun createError(message: String?) = MediatedAdRequestError(1, message ?: "Unknown reason")
}

class PangleViewFactory {
    fun createInterstitialAd() = PangleInterstitialAdWrapper()
    fun createRewardedAd() = PangleRewardedAdHolder()
}

class PangleInterstitialAdWrapper {
    var ad: PAGInterstitialAd? = null
        private set

    fun isLoaded() = ad != null
    fun show(activity: Activity) {}

    /**
     * Each load just reports the fixed no-fill error and never sets ad, so isLoaded stays false
     * and show does nothing, whereas a real Pangle interstitial load can deliver an ad.
     */
    fun load(adUnitId: String, bidResponse: String?, listener: PangleInterstitialListener) {
        listener.onError(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class PangleRewardedAdHolder {
    private var ad: PAGRewardedAd? = null

    fun ad() = ad
    fun isLoaded() = ad != null
    fun show(activity: Activity) {}

    /**
     * As with interstitials, a rewarded load always fails with no fill and ad stays null, whereas
     * a real Pangle load can fill.
     */
    fun load(adUnitId: String, bidResponse: String?, listener: PangleRewardedListener) {
        listener.onError(NO_FILL)
    }

    fun destroy() {
        ad = null
    }
}

class PangleInterstitialListener(private val listener: MediatedInterstitialAdapterListener, private val errorFactory: PangleErrorFactory) {
    fun onError(message: String?) = listener.onInterstitialFailedToLoad(errorFactory.createError(message))
}

class PangleRewardedListener(private val listener: MediatedRewardedAdapterListener, private val errorFactory: PangleErrorFactory) {
    fun onError(message: String?) = listener.onRewardedAdFailedToLoad(errorFactory.createError(message))
}
