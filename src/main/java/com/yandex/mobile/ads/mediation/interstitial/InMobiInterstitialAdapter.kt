/*
 * Exposes an InMobi interstitial through the mediation interstitial and bidder-token contracts by
 * delegating to two helpers. Loading, load state, the ad object, showing and invalidation go to an
 * InMobiFullscreenAdapter. On each load the mediation listener is wrapped in an
 * InMobiInterstitialListener2 with the ErrorConverter. Bidder tokens go to an
 * InMobiBidderTokenLoader. The public no-argument constructor builds both helpers around one
 * DataParser, and the internal constructor accepts them ready-made.
 */
package com.yandex.mobile.ads.mediation.interstitial

import android.app.Activity
import android.content.Context

import androidx.annotation.VisibleForTesting

import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.yandex.mobile.ads.mediation.inmobi.DataParser
import com.yandex.mobile.ads.mediation.inmobi.ErrorConverter
import com.yandex.mobile.ads.mediation.inmobi.InMobiAdapterInfoProvider
import com.yandex.mobile.ads.mediation.inmobi.InMobiBidderTokenLoader
import com.yandex.mobile.ads.mediation.inmobi.InMobiDependencies
import com.yandex.mobile.ads.mediation.inmobi.InMobiFullscreenAdapter
import com.yandex.mobile.ads.mediation.inmobi.InMobiInterstitialListener2

class InMobiInterstitialAdapter @VisibleForTesting internal constructor(
    inMobiFullscreenAdapter: InMobiFullscreenAdapter,
    inMobiBidderTokenLoader: InMobiBidderTokenLoader,
    inMobiAdapterErrorConverter: ErrorConverter,
    ) : MediatedInterstitialAdapter(), MediatedBidderTokenLoader {

    /**
     * The constructor arguments are kept as private vals, so the same helper instances serve every
     * later call.
     */
    private val fullscreenAdapter = inMobiFullscreenAdapter
    private val bidderTokenLoader = inMobiBidderTokenLoader
    private val errorConverter = inMobiAdapterErrorConverter

    /**
     * Creates a single DataParser and passes it to the private constructor below.
     */
    constructor() : this(DataParser())

    // The fullscreen adapter and the bidder token loader share one data parser
    private constructor(dataParser: DataParser) : this(
        InMobiFullscreenAdapter(
            InMobiDependencies.getViewFactory(),
            InMobiAdapterInfoProvider(),
            InMobiDependencies.getInitializer(),
            InMobiDependencies.getPrivacyConfigurator(),
            dataParser,
        ),
        InMobiBidderTokenLoader(
            InMobiDependencies.getInitializer(),
            InMobiDependencies.getBidderTokenProvider(),
            dataParser,
        ),
        ErrorConverter(),
    )

    override fun getAdapterInfo(): MediatedAdapterInfo = fullscreenAdapter.getAdapterInfo()

    override fun isLoaded(): Boolean = fullscreenAdapter.isLoaded()

    override fun getAdObject(): MediatedAdObject? = fullscreenAdapter.getAdObject()

    /**
     * Returns false, so impressions are not tracked automatically for this adapter.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean = false

    /**
     * Only the fullscreen helper is invalidated.
     */
    override fun onInvalidate() = fullscreenAdapter.invalidate()

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) = bidderTokenLoader.loadBidderToken(context, extras, listener, null)

    /**
     * Each load builds a new listener wrapper, which binds this call's mediation listener to the
     * shared error converter.
     */
    override fun loadInterstitial(
        context: Context,
        listener: MediatedInterstitialAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) = fullscreenAdapter.loadAd(
        context,
        localExtras,
        serverExtras,
        InMobiInterstitialListener2(listener, errorConverter),
    )

    /**
     * The activity is not passed on, and the fullscreen helper shows the ad it loaded.
     */
    override fun showInterstitial(activity: Activity) {
        fullscreenAdapter.show()
    }
}
