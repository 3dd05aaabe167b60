// Stand-in for the Pangle adapter's interstitial loader (part of the Pangle mediation adapter, not
// available here): once the SDK has started it creates the ad for the adapter and loads it.
package com.yandex.mobile.ads.mediation.interstitial

import android.content.Context
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.yandex.mobile.ads.mediation.pangle.PangleInitializer
import com.yandex.mobile.ads.mediation.pangle.PangleInterstitialListener

class PangleAdLoader(
    private val adapter: PangleInterstitialAdapter,
    private val context: Context,
    private val adUnitId: String,
    private val bidResponse: String?,
    private val pangleListener: PangleInterstitialListener,
    private val adapterListener: MediatedInterstitialAdapterListener,
) : PangleInitializer.Listener {
    override fun onInitializationSuccess() {
        val ad = adapter.viewFactory.createInterstitialAd()
        adapter.pangleAd = ad
        ad.load(adUnitId, bidResponse, pangleListener)
    }

    override fun onInitializationFail(message: String) {
        adapterListener.onInterstitialFailedToLoad(adapter.errorFactory.createError(message))
    }
}
