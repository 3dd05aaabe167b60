/*
 * Binds the shared Google adapter base to the AdMob network for app-open ads. The class declares
 * no loading logic of its own. It only chooses the network and supplies the collaborators that
 * GoogleBaseAdapter receives. The no-argument constructor builds default instances and takes the
 * initializer and the AdMob view factory from GoogleFactories.
 */
package com.yandex.mobile.ads.mediation.appopen

import androidx.annotation.VisibleForTesting
import com.yandex.mobile.ads.mediation.google.GoogleBaseAdapter
import com.yandex.mobile.ads.mediation.google.GoogleDataParserFactory
import com.yandex.mobile.ads.mediation.google.GoogleErrorConverter
import com.yandex.mobile.ads.mediation.google.GoogleFactories
import com.yandex.mobile.ads.mediation.google.GoogleInfoProvider
import com.yandex.mobile.ads.mediation.google.GoogleInitializer
import com.yandex.mobile.ads.mediation.google.GoogleListenerFactory
import com.yandex.mobile.ads.mediation.google.GoogleMediationNetwork
import com.yandex.mobile.ads.mediation.google.GoogleViewFactory

/**
 * The base constructor takes errorConverter before initializer, the reverse of this list, so
 * arguments are forwarded by position in the base's order. The secondary constructor uses named
 * arguments, so its own order does not matter.
 */
class AdMobAppOpenAdAdapter @VisibleForTesting constructor(
    infoProvider: GoogleInfoProvider,
    dataParserFactory: GoogleDataParserFactory,
    initializer: GoogleInitializer,
    errorConverter: GoogleErrorConverter,
    listenerFactory: GoogleListenerFactory,
    viewFactory: GoogleViewFactory,
) : GoogleBaseAdapter(
    infoProvider,
    dataParserFactory,
    errorConverter,
    initializer,
    listenerFactory,
    viewFactory,
) {
    /**
     * The only member this subclass overrides; it tells the base which Google network the app-open
     * adapter works against.
     */
    override val googleMediationNetwork: GoogleMediationNetwork = GoogleMediationNetwork.ADMOB

    /**
     * Public no arg constructor with default dependencies
     */
    constructor() : this(
        infoProvider = GoogleInfoProvider(),
        dataParserFactory = GoogleDataParserFactory(),
        errorConverter = GoogleErrorConverter(),
        initializer = GoogleFactories.initializer(),
        listenerFactory = GoogleListenerFactory(),
        viewFactory = GoogleFactories.adMobViewFactory(),
    )
}
