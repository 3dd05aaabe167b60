/*
 * Adapts AdMob native ads to the mediation framework. All loading behavior is inherited from
 * GoogleNativeAdapter. This class supplies the dependencies, including the AdMob loader factory,
 * and sets the network to ADMOB for the superclass.
 */
package com.yandex.mobile.ads.mediation.nativeads

import androidx.annotation.VisibleForTesting

import com.yandex.mobile.ads.mediation.google.GoogleAdListenerFactory
import com.yandex.mobile.ads.mediation.google.GoogleDataParserFactory
import com.yandex.mobile.ads.mediation.google.GoogleErrorConverter
import com.yandex.mobile.ads.mediation.google.GoogleFactories
import com.yandex.mobile.ads.mediation.google.GoogleInfoProvider
import com.yandex.mobile.ads.mediation.google.GoogleInitializer
import com.yandex.mobile.ads.mediation.google.GoogleMediatedAdAssetsCreator
import com.yandex.mobile.ads.mediation.google.GoogleMediationNetwork
import com.yandex.mobile.ads.mediation.google.GoogleNativeAdLoaderFactory
import com.yandex.mobile.ads.mediation.google.GoogleNativeAdapter

/**
 * Mediation adapter to load AdMob ads.
 */
class AdMobNativeAdapter @VisibleForTesting internal constructor(
    infoProvider: GoogleInfoProvider,
    errorConverter: GoogleErrorConverter,
    dataParserFactory: GoogleDataParserFactory,
    mediatedAdAssetsCreator: GoogleMediatedAdAssetsCreator,
    adListenerFactory: GoogleAdListenerFactory,
    initializer: GoogleInitializer,
    nativeAdLoaderFactory: GoogleNativeAdLoaderFactory,
) : GoogleNativeAdapter(
    infoProvider,
    errorConverter,
    dataParserFactory,
    adListenerFactory,
    mediatedAdAssetsCreator,
    initializer,
    nativeAdLoaderFactory,
) {

    /**
     * The public no-argument constructor takes the initializer and the AdMob loader factory from
     * GoogleFactories. Note that the superclass call passes adListenerFactory before
     * mediatedAdAssetsCreator, the reverse of this constructor's order.
     */
    constructor() : this(
        GoogleInfoProvider(),
        GoogleErrorConverter(),
        GoogleDataParserFactory(),
        GoogleMediatedAdAssetsCreator(),
        GoogleAdListenerFactory(),
        GoogleFactories.initializer(),
        GoogleFactories.adMobNativeAdLoaderFactory(),
    )

    /**
     * This value identifies the network as AdMob for the shared Google native adapter logic.
     */
    override val googleMediationNetwork = GoogleMediationNetwork.ADMOB
}
