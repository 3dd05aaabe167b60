/*
 * Binds the shared GoogleRewardedAdapter base to the ADMANAGER network. The primary constructor
 * passes its five collaborators straight to the base. The no-argument constructor builds default
 * ones, and its view factory comes from GoogleFactories.adManagerViewFactory(). The only behavior
 * this class adds is reporting ADMANAGER from getGoogleMediationNetwork(); loading and showing
 * stay in the base class.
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

class AdManagerRewardedAdapter(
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

    private val mediationNetwork = GoogleMediationNetwork.ADMANAGER

    /**
     * Default wiring for creating the adapter without arguments; only the view factory differs
     * from AdMobRewardedAdapter's defaults.
     */
    constructor() : this(
        infoProvider = GoogleInfoProvider(),
        dataParserFactory = GoogleDataParserFactory(),
        errorConverter = GoogleErrorConverter(),
        initializer = GoogleFactories.initializer(),
        viewFactory = GoogleFactories.adManagerViewFactory()
    )

    override fun getGoogleMediationNetwork(): GoogleMediationNetwork {
        return mediationNetwork
    }
}
