/*
 * Google Ad Manager interstitial adapter that adds no loading logic of its own. It passes its
 * collaborators to GoogleInterstitialAdapter and reports GoogleMediationNetwork.ADMANAGER as its
 * network.
 */
package com.yandex.mobile.ads.mediation.interstitial

import androidx.annotation.VisibleForTesting
import com.yandex.mobile.ads.mediation.google.GoogleDataParserFactory
import com.yandex.mobile.ads.mediation.google.GoogleErrorConverter
import com.yandex.mobile.ads.mediation.google.GoogleFactories
import com.yandex.mobile.ads.mediation.google.GoogleInfoProvider
import com.yandex.mobile.ads.mediation.google.GoogleInitializer
import com.yandex.mobile.ads.mediation.google.GoogleInterstitialAdapter
import com.yandex.mobile.ads.mediation.google.GoogleMediationNetwork
import com.yandex.mobile.ads.mediation.google.GoogleViewFactory

/**
 * GAM Interstitial ad mediation adapter.
 */
class AdManagerInterstitialAdapter @VisibleForTesting internal constructor(
    infoProvider: GoogleInfoProvider,
    dataParserFactory: GoogleDataParserFactory,
    errorConverter: GoogleErrorConverter,
    initializer: GoogleInitializer,
    viewFactory: GoogleViewFactory,
) : GoogleInterstitialAdapter(
    infoProvider,
    dataParserFactory,
    initializer,
    errorConverter,
    viewFactory
) {

    /**
     * No-argument constructor that builds default collaborators and takes the view factory from
     * adManagerViewFactory(). The internal constructor receives errorConverter before initializer
     * but hands them to the superclass in the opposite order.
     */
    constructor() : this(
        GoogleInfoProvider(),
        GoogleDataParserFactory(),
        GoogleErrorConverter(),
        GoogleFactories.initializer(),
        GoogleFactories.adManagerViewFactory()
    )

    /**
     * The getter returns ADMANAGER on every read, so no value is stored.
     */
    override val googleMediationNetwork: GoogleMediationNetwork
        get() = GoogleMediationNetwork.ADMANAGER
}
