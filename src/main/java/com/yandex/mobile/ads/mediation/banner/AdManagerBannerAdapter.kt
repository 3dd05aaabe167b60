/*
 * Configures the shared Google banner adapter base for the Ad Manager network. The primary
 * constructor accepts every collaborator, including the banner size configurator and view listener
 * factory, and forwards them to GoogleBannerBaseAdapter. The no-argument constructor fills them
 * with defaults and takes the initializer and the Ad Manager banner view factory from
 * GoogleFactories. The class declares no loading logic of its own; the network value and that view
 * factory are what set it apart.
 */
package com.yandex.mobile.ads.mediation.banner

import androidx.annotation.VisibleForTesting
import com.yandex.mobile.ads.mediation.google.GoogleBannerBaseAdapter
import com.yandex.mobile.ads.mediation.google.GoogleBannerViewFactory
import com.yandex.mobile.ads.mediation.google.GoogleDataParserFactory
import com.yandex.mobile.ads.mediation.google.GoogleErrorConverter
import com.yandex.mobile.ads.mediation.google.GoogleFactories
import com.yandex.mobile.ads.mediation.google.GoogleInfoProvider
import com.yandex.mobile.ads.mediation.google.GoogleInitializer
import com.yandex.mobile.ads.mediation.google.GoogleMediationNetwork
import com.yandex.mobile.ads.mediation.google.GoogleSizeConfigurator
import com.yandex.mobile.ads.mediation.google.GoogleViewListenerFactory

/**
 * The base receives initializer before errorConverter and viewFactory before viewListenerFactory,
 * the reverse of this list. The named arguments in the secondary constructor keep each default
 * bound to the right parameter.
 */
class AdManagerBannerAdapter @VisibleForTesting constructor(
    infoProvider: GoogleInfoProvider,
    sizeConfigurator: GoogleSizeConfigurator,
    dataParserFactory: GoogleDataParserFactory,
    errorConverter: GoogleErrorConverter,
    initializer: GoogleInitializer,
    viewListenerFactory: GoogleViewListenerFactory,
    viewFactory: GoogleBannerViewFactory,
) : GoogleBannerBaseAdapter(
    infoProvider,
    sizeConfigurator,
    dataParserFactory,
    initializer,
    errorConverter,
    viewFactory,
    viewListenerFactory,
) {
    /**
     * Tells the banner base class which Google network this adapter represents.
     */
    override val googleMediationNetwork: GoogleMediationNetwork = GoogleMediationNetwork.ADMANAGER

    /**
     * Public no arg constructor with default dependencies
     */
    constructor() : this(
        infoProvider = GoogleInfoProvider(),
        sizeConfigurator = GoogleSizeConfigurator(),
        dataParserFactory = GoogleDataParserFactory(),
        initializer = GoogleFactories.initializer(),
        errorConverter = GoogleErrorConverter(),
        viewFactory = GoogleFactories.adManagerBannerViewFactory(),
        viewListenerFactory = GoogleViewListenerFactory(),
    )
}
