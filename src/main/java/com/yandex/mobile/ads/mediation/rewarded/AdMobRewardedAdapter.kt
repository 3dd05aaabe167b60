/*
 * Binds the shared GoogleRewardedAdapter base to the ADMOB network. The primary constructor hands
 * all five collaborators to the base. The no-argument constructor builds defaults, with the view
 * factory from GoogleFactories.adMobViewFactory(). Beyond that, the class only answers
 * getGoogleMediationNetwork() with ADMOB, so every load and show step runs in the base class.
 */
package com.yandex.mobile.ads.mediation.rewarded

import com.yandex.mobile.ads.mediation.google.GoogleDataParserFactory
import com.yandex.mobile.ads.mediation.google.GoogleErrorConverter
import com.yandex.mobile.ads.mediation.google.GoogleFactories
import com.yandex.mobile.ads.mediation.google.GoogleInfoProvider
import com.yandex.mobile.ads.mediation.google.GoogleInitializer
import com.yandex.mobile.ads.mediation.google.GoogleMediationNetwork
import com.yandex.mobile.ads.mediation.google.GoogleRewardedAdapter
import com.yandex.mobile.ads.mediation.google.GoogleViewFactory

class AdMobRewardedAdapter(
    infoProvider: GoogleInfoProvider,
    dataParserFactory: GoogleDataParserFactory,
    errorConverter: GoogleErrorConverter,
    initializer: GoogleInitializer,
    viewFactory: GoogleViewFactory
) : GoogleRewardedAdapter(
    infoProvider,
    dataParserFactory,
    errorConverter,
    initializer,
    viewFactory
) {

    private val mediationNetwork = GoogleMediationNetwork.ADMOB

    /**
     * Default wiring for creating the adapter without arguments; the view factory is the only
     * default that differs from AdManagerRewardedAdapter.
     */
    constructor() : this(
        infoProvider = GoogleInfoProvider(),
        dataParserFactory = GoogleDataParserFactory(),
        errorConverter = GoogleErrorConverter(),
        initializer = GoogleFactories.initializer(),
        viewFactory = GoogleFactories.adMobViewFactory()
    )

    override fun getGoogleMediationNetwork(): GoogleMediationNetwork {
        return mediationNetwork
    }
}
