/*
 * Adapts Unity Ads banners to the mediation banner contract. loadBanner parses extras into a game
 * id, placement id, test mode and size, and checks them only when the context is an Activity. It
 * then configures privacy and asks the initializer controller to start the SDK. On completion, a
 * view holder is created for the size, stored and loaded for the placement; on failure, code 1 is
 * reported. The stored holder and placement id back getAdObject, and onInvalidate releases the
 * holder.
 */
package com.yandex.mobile.ads.mediation.banner

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.yandex.mobile.ads.mediation.unityads.UnityAdsAdSizeConfigurator
import com.yandex.mobile.ads.mediation.unityads.UnityAdsAdapterInfoProvider
import com.yandex.mobile.ads.mediation.unityads.UnityAdsBannerHolder
import com.yandex.mobile.ads.mediation.unityads.UnityAdsBannerListener
import com.yandex.mobile.ads.mediation.unityads.UnityAdsErrorFactory
import com.yandex.mobile.ads.mediation.unityads.UnityAdsExtrasParser
import com.yandex.mobile.ads.mediation.unityads.UnityAdsFactory
import com.yandex.mobile.ads.mediation.unityads.UnityAdsInitializerController
import com.yandex.mobile.ads.mediation.unityads.UnityAdsPrivacyConfigurator
import com.yandex.mobile.ads.mediation.unityads.UnityAdsViewFactory

/**
 * UnityAds Banner Adapter
 *
 * @param errorFactory Error factory.
 * @param adapterInfoProvider Unity Ads adapter info provider.
 * @param adSizeConfigurator Unity Ads ad size configurator.
 * @param privacySettingsConfigurator Privacy settings configurator.
 * @param initializerController UnityAds initializer controller.
 * @param viewFactory View factory.
 */
internal class UnityAdsBannerAdapter @VisibleForTesting internal constructor(
    private val errorFactory: UnityAdsErrorFactory,
    private val adapterInfoProvider: UnityAdsAdapterInfoProvider,
    private val adSizeConfigurator: UnityAdsAdSizeConfigurator,
    private val privacySettingsConfigurator: UnityAdsPrivacyConfigurator,
    private val initializerController: UnityAdsInitializerController,
    private val viewFactory: UnityAdsViewFactory
) : MediatedBannerAdapter() {

    /**
     * The privacy configurator, initializer controller and view factory come from UnityAdsFactory;
     * the other collaborators are created fresh.
     */
    constructor() : this(
        UnityAdsErrorFactory(),
        UnityAdsAdapterInfoProvider(),
        UnityAdsAdSizeConfigurator(),
        UnityAdsFactory.privacySettingsConfigurator(),
        UnityAdsFactory.initializerController(),
        UnityAdsFactory.viewFactory()
    )

    /**
     * Written before validation, so it holds the latest placement id even when that load then
     * fails.
     */
    private var adUnitId: String? = null
    /**
     * Assigned only inside the initialization callback, so it stays null if initialization fails
     * or has not finished.
     */
    private var bannerWrapper: UnityAdsBannerHolder? = null

    override fun getAdapterInfo(): MediatedAdapterInfo =
        adapterInfoProvider.adapterInfo()

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val unityAdsExtrasParser = UnityAdsExtrasParser(
                localExtras,
                serverExtras
            )

            // Parsing runs before the Activity check, so a parse exception is reported with code 2
            // whatever the context.
            val unityAdsAdUnitInfo = unityAdsExtrasParser.adUnitInfo()

            adUnitId = unityAdsAdUnitInfo.placementId()

            val gameId = unityAdsAdUnitInfo.gameId()
            val placementId = unityAdsAdUnitInfo.placementId()

            val testMode = unityAdsExtrasParser.isTestMode()

            // May be null; the null case is rejected in the check below together with missing ids.
            val size = adSizeConfigurator.a(unityAdsExtrasParser)

            if (context is Activity) {
                // Blank counts as missing: a placement id of " " fails here with code 2, as does a
                // null size.
                if (gameId.isNullOrBlank() || placementId.isNullOrBlank() || size == null) {
                    mediatedBannerAdapterListener.onAdFailedToLoad(
                        MediatedAdRequestError(2, "Invalid ad request parameters")
                    )
                    return
                }
                // Privacy is configured only after validation passes and before initialization
                // starts.
                val gdprConsent = unityAdsExtrasParser.gdprConsent()
                privacySettingsConfigurator.configure(
                    context,
                    unityAdsExtrasParser.privacyConfig(),
                    gdprConsent,
                )

                // Banner creation is deferred to this listener; the context captured here is
                // already known to be an Activity.
                initializerController.initialize(
                    context,
                    gameId,
                    testMode,
                    object :
                        UnityAdsInitializerController.UnityAdsInitializationListener {
                        override fun onInitializationComplete() {
                            val wrapper = viewFactory.a(
                                context,
                                size
                            )

                            // Stored before loading starts, so onInvalidate can release it even if
                            // the load never finishes.
                            bannerWrapper = wrapper

                            val listener = UnityAdsBannerListener(
                                mediatedBannerAdapterListener,
                                errorFactory
                            )

                            wrapper.a(
                                UnityAdsBannerHolder.LoadParams(
                                    placementId
                                ),
                                listener
                            )
                        }

                        override fun onInitializationFailed(
                            errorMessage: String?
                        ) {
                            // Initialization failures use code 1, while parameter, context and
                            // exception failures use code 2. A null message becomes "Unknown
                            // reason".
                            mediatedBannerAdapterListener.onAdFailedToLoad(
                                MediatedAdRequestError(1, errorMessage ?: "Unknown reason")
                            )
                        }
                    }
                )
            } else {
                mediatedBannerAdapterListener.onAdFailedToLoad(
                    MediatedAdRequestError(2, "UnityAds SDK requires an Activity context to initialize")
                )
            }
        } catch (error: Throwable) {
            // Catches Throwable, so any failure in parsing, validation or the initialize call
            // itself becomes code 2.
            mediatedBannerAdapterListener.onAdFailedToLoad(
                MediatedAdRequestError(2, error.message ?: "Unknown reason")
            )
        }
    }

    /**
     * A second call does nothing, because the field is already null.
     */
    override fun onInvalidate() {
        bannerWrapper?.a()
        bannerWrapper = null
    }

    /**
     * Null before the initialization callback has created a holder, and after onInvalidate.
     */
    override fun getAdObject(): MediatedAdObject? =
        bannerWrapper?.b()?.let {
            MediatedAdObject(
                it,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(adUnitId).build()
            )
        }

    /**
     * Reports false for automatic impression tracking under the mediation contract.
     */
    override fun getShouldTrackImpressionAutomatically(): Boolean = false
}
