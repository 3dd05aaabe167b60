/*
 * Wraps a Chartboost rewarded ad for the mediation rewarded contract. The public no-argument
 * constructor supplies default collaborators, and the internal one lets tests inject them.
 * loadRewardedAd reads the identifiers, consent and age restriction from the extras, creates an ad
 * through the view factory and loads it with a ChartboostRewardedListener, which forwards results
 * to the mediation listener. The other methods act on the ad stored by the latest load until
 * onInvalidate destroys and clears it.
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
import com.yandex.mobile.ads.mediation.chartboost.ChartboostAdapterInfoProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostDependencies
import com.yandex.mobile.ads.mediation.chartboost.ChartboostErrorFactory
import com.yandex.mobile.ads.mediation.chartboost.ChartboostLocationProvider
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRequestParameters
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRewardedAd
import com.yandex.mobile.ads.mediation.chartboost.ChartboostRewardedListener
import com.yandex.mobile.ads.mediation.chartboost.ChartboostSdkWrapper
import com.yandex.mobile.ads.mediation.chartboost.ChartboostViewFactory

public class ChartboostRewardedAdapter @VisibleForTesting internal constructor(
    private val errorFactory: ChartboostErrorFactory,
    private val chartboostAdapterInfoProvider: ChartboostAdapterInfoProvider,
    private val chartboostLocationProvider: ChartboostLocationProvider,
    private val viewFactory: ChartboostViewFactory
) : MediatedRewardedAdapter() {

    /**
     * Builds the defaults, including an info provider backed by a new ChartboostSdkWrapper.
     */
    public constructor() : this(
        ChartboostErrorFactory(),
        ChartboostAdapterInfoProvider(ChartboostSdkWrapper()),
        ChartboostLocationProvider(),
        ChartboostDependencies.getViewFactory(),
    )

    /**
     * Holds the ad from the latest load that got past the identifier check; null before that and
     * after onInvalidate.
     */
    private var rewardedAd: ChartboostRewardedAd? = null

    override fun getAdObject(): MediatedAdObject? {
        val adRewarded = rewardedAd?.getRewarded()
        // The object info is built empty, so neither an ad unit id nor an ad id is reported.
        return adRewarded?.run {
            MediatedAdObject(
                adRewarded,
                MediatedAdObjectInfo.Builder()
                    .build()
            )
        }
    }

    override fun getAdapterInfo(): MediatedAdapterInfo =
        chartboostAdapterInfoProvider.getAdapterInfo()

    /**
     * Reports false when no ad exists.
     */
    override fun isLoaded(): Boolean =
        rewardedAd?.isLoaded() ?: false

    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // This is built outside the try, so an exception thrown by its constructor reaches the
        // caller instead of the listener.
        val rewardedParameters = ChartboostRequestParameters(localExtras, serverExtras)
        try {
            val identifiers = rewardedParameters.getIdentifiers()
            // A null identifiers object fails with code 2, and no ad is created.
            if (identifiers == null) {
                return mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                    MediatedAdRequestError(
                        2,
                        "Invalid ad request parameters: identifiers is null",
                    ),
                )
            }
            // a missing location falls back to the default one
            val location = identifiers.getLocation() ?: "Default"
            // The ad is stored before loadAd so that show and onInvalidate can reach it during the
            // load.
            val ad = viewFactory.create(context)
            rewardedAd = ad
            ad.loadAd(
                identifiers.getAppId(),
                identifiers.getAppSignature(),
                location,
                rewardedParameters.getUserConsent(),
                rewardedParameters.getAgeRestriction(),
                ChartboostRewardedListener(mediatedRewardedAdapterListener, errorFactory)
            )
        } catch (e: Throwable) {
            // Any thrown error becomes an internal error from the factory; the message passed in
            // may be null.
            return mediatedRewardedAdapterListener.onRewardedAdFailedToLoad(
                errorFactory.createInternalError(e.message),
            )
        }
    }

    override fun showRewardedAd(activity: Activity) {
        // The activity is not passed on; the ad shows itself.
        rewardedAd?.show()
    }

    override fun onInvalidate() {
        // Destroy first, then clear, so later calls find no ad.
        rewardedAd?.destroy()
        rewardedAd = null
    }
}
