// Stand-in for the Pangle adapter's rewarded loader (part of the Pangle mediation adapter, not
// available here): once the SDK has started it creates the ad for the adapter and loads it.
package com.yandex.mobile.ads.mediation.rewarded

import android.content.Context
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.pangle.PangleInitializer
import com.yandex.mobile.ads.mediation.pangle.PangleRewardedListener

class PangleRewardedAdLoader(
    private val adapter: PangleRewardedAdapter,
    private val context: Context,
    private val slotId: String,
    private val token: String?,
    private val rewardedListener: PangleRewardedListener,
    private val loadListener: MediatedRewardedAdapterListener,
) : PangleInitializer.Listener {
    override fun onInitializationSuccess() {
        val ad = adapter.viewFactory.createRewardedAd()
        adapter.rewardedAdHolder = ad
        ad.load(slotId, token, rewardedListener)
    }

    override fun onInitializationFail(message: String) {
        loadListener.onRewardedAdFailedToLoad(adapter.errorFactory.createError(message))
    }
}
