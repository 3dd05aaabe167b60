/*
 * Exposes InMobi rewarded ads to the mediation layer as a thin facade. Ad loading, showing, state
 * and invalidation are all delegated to an InMobiFullscreenAdapter, and bidder tokens to an
 * InMobiBidderTokenLoader. The only rewarded-specific step is that each load wraps the mediation
 * listener in a new InMobiRewardedListener together with the error converter and the rewarded info
 * parser. The public constructor chains through a private one that wires the shared dependencies
 * from InMobiDependencies.
 */
package com.yandex.mobile.ads.mediation.rewarded

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import com.yandex.mobile.ads.mediation.inmobi.DataParser
import com.yandex.mobile.ads.mediation.inmobi.ErrorConverter
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdapterInfoProvider
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenProvider
import com.yandex.mobile.ads.mediation.inmobi.InMobiDependencies
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiInitializer
import com.yandex.mobile.ads.mediation.inmobi.InMobiPrivacyConfigurator
import com.yandex.mobile.ads.mediation.inmobi.InMobiRewardedInfoParser
import com.yandex.mobile.ads.mediation.inmobi.InMobiRewardedListener
import com.yandex.mobile.ads.mediation.inmobi.InMobiViewFactory

/**
 * Internal so tests can pass prepared collaborators directly.
 */
public class InMobiRewardedAdapter @VisibleForTesting internal constructor(
    private val inMobiFullscreenAdapter: InMobiFullscreenAdapter,
    private val inMobiBidderTokenLoader: InMobiBidderTokenLoader,
    private val inMobiRewardedInfoParser: InMobiRewardedInfoParser,
    private val inMobiAdapterErrorConverter: ErrorConverter
) : MediatedRewardedAdapter(), MediatedBidderTokenLoader {

    /**
     * Fetches the initializer, token provider, privacy configurator and view factory from
     * InMobiDependencies, and creates a new DataParser.
     */
    public constructor() : this(
        DataParser(),
        InMobiDependencies.getInitializer(),
        InMobiDependencies.getBidderTokenProvider(),
        InMobiDependencies.getPrivacyConfigurator(),
        InMobiDependencies.getViewFactory(),
    )

    // The data parser and the initializer are shared by the fullscreen adapter and the bidder token loader.
    private constructor(
        dataParser: DataParser,
        initializer: InMobiInitializer,
        bidderTokenProvider: InMobiBidderTokenProvider,
        privacyConfigurator: InMobiPrivacyConfigurator,
        viewFactory: InMobiViewFactory,
    ) : this(
        InMobiFullscreenAdapter(
            viewFactory,
            InMobiAdapterInfoProvider(),
            initializer,
            privacyConfigurator,
            dataParser,
        ),
        InMobiBidderTokenLoader(
            initializer,
            bidderTokenProvider,
            dataParser,
        ),
        InMobiRewardedInfoParser(),
        ErrorConverter(),
    )

    /**
     * The ad object comes entirely from the fullscreen adapter; this class holds no ad of its own.
     */
    override fun getAdObject(): MediatedAdObject? =
        inMobiFullscreenAdapter.getAdObject()

    override fun getAdapterInfo(): MediatedAdapterInfo =
        inMobiFullscreenAdapter.getAdapterInfo()

    /**
     * Impressions are not tracked automatically for this adapter.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean =
        false

    /**
     * Check if an ad is loaded and ready to be shown.
     *
     * @return A boolean indicating if an ad is loaded and ready to be shown.
     */
    override fun isLoaded(): Boolean =
        inMobiFullscreenAdapter.isLoaded()

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // Passes null as the fourth argument; tokens depend only on the context and extras given
        // here.
        inMobiBidderTokenLoader.loadBidderToken(context, extras, listener, null)
    }

    /**
     * Request a mediated ad.
     *
     * @param mediatedRewardedAdapterListener Notified about mediated ad loading results.
     */
    override fun loadRewardedAd(
        context: Context,
        mediatedRewardedAdapterListener: MediatedRewardedAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        // A new listener is created for each load. It ties this call's mediation listener to the
        // shared converter and parser, so rewards and errors from this load reach the right
        // caller.
        inMobiFullscreenAdapter.loadAd(
            context,
            localExtras,
            serverExtras,
            InMobiRewardedListener(mediatedRewardedAdapterListener, inMobiAdapterErrorConverter, inMobiRewardedInfoParser)
        )
    }

    /**
     * Show the loaded ad.
     */
    override fun showRewardedAd(activity: Activity) {
        // The activity is ignored; the fullscreen adapter shows the ad on its own.
        inMobiFullscreenAdapter.show()
    }

    /**
     * Invalidate the ad.
     */
    override fun onInvalidate() {
        // Any clean-up happens inside the fullscreen adapter.
        inMobiFullscreenAdapter.invalidate()
    }
}
