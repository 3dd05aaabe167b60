/*
 * Adapts Bigo native ads to the mediation contract and also supplies bidder tokens. loadAd parses
 * the ad unit, bid response, debug flag and privacy extras, and applies the privacy settings. It
 * then starts a load whose result BigoNativeAdListener reports to the mediation listener. The
 * loader callback keeps the loaded NativeAd, and getAdObject wraps it together with the last
 * parsed slot id. loadBidderToken holds no state of its own and hands each request to the token
 * controller.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.content.Context
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.yandex.mobile.ads.mediation.bigoads.BigoAdUnitInfo
import com.yandex.mobile.ads.mediation.bigoads.BigoAdsDataParser
import com.yandex.mobile.ads.mediation.bigoads.BigoAssetsCreator
import com.yandex.mobile.ads.mediation.bigoads.BigoBidderTokenLoaderController
import com.yandex.mobile.ads.mediation.bigoads.BigoDependencies
import com.yandex.mobile.ads.mediation.bigoads.BigoErrorFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoLoaderFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoMediatedNativeAdFactory
import com.yandex.mobile.ads.mediation.bigoads.BigoNativeAdListener
import com.yandex.mobile.ads.mediation.bigoads.BigoPrivacyConfigurator
import sg.bigo.ads.api.NativeAd

/**
 * The default controller is built from the dataParserFactory parameter, because a Kotlin default
 * can refer to earlier parameters. A custom parser factory therefore also reaches the token path
 * unless a controller is passed explicitly.
 */
class BigoAdsNativeAdapter(
    private val errorFactory: BigoErrorFactory = BigoErrorFactory(),
    private val loaderFactory: BigoLoaderFactory = BigoDependencies.provideLoaderFactory(),
    private val dataParserFactory: BigoAdsDataParser.Factory = BigoAdsDataParser.Factory(),
    private val bidderTokenLoaderController: BigoBidderTokenLoaderController =
        BigoBidderTokenLoaderController(BigoDependencies.getBidderTokenProvider(), dataParserFactory),
    private val bigoAdsAssetsCreator: BigoAssetsCreator = BigoAssetsCreator(),
    private val bigoAdsMediatedNativeAdFactory: BigoMediatedNativeAdFactory = BigoMediatedNativeAdFactory(),
    private val privacyConfigurator: BigoPrivacyConfigurator = BigoDependencies.providePrivacyConfigurator(),
) : MediatedNativeAdapter(), MediatedBidderTokenLoader {

    /**
     * Set only by the loader callback, so it stays null until Bigo returns an ad.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Kept in a field because getAdObject reads the slot id after loadAd has returned.
     */
    private var adUnitInfo: BigoAdUnitInfo? = null

    override fun loadAd(
        context: Context,
        mediatedNativeAdapterListener: MediatedNativeAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            val bigoAdsDataParser = BigoAdsDataParser(localExtras, serverExtras, 0)
            // Stored before validation, so even a request that is rejected below replaces the
            // previous ad unit info.
            adUnitInfo = bigoAdsDataParser.parseAdUnitInfo()

            // The safe calls turn a null parse result into null ids, which the isNullOrEmpty check
            // below rejects.
            val appId = adUnitInfo?.appId
            val placementId = adUnitInfo?.slotId
            val bidResponse = bigoAdsDataParser.parseBidResponse()
            val isDebug = bigoAdsDataParser.parseDebugMode()
            val listenerExtras = bigoAdsDataParser.parsePrivacyExtras()

            // Privacy is configured before the ids are checked, so it still runs for a request
            // that then fails.
            privacyConfigurator.configure(context, listenerExtras)

            // An empty id is treated the same as a missing one. The error is built from
            // adUnitInfo, which may itself be null here.
            if (appId.isNullOrEmpty() || placementId.isNullOrEmpty()) {
                mediatedNativeAdapterListener.onAdFailedToLoad(errorFactory.createError(adUnitInfo))
                return
            }

            // The callback can fire after loadAd has returned and is the only place nativeAd is
            // assigned.
            val nativeLoader = loaderFactory.create(context) {
                nativeAd = it
            }
            nativeLoader.loadAd(
                appId,
                placementId,
                bidResponse,
                isDebug,
                BigoNativeAdListener(
                    context,
                    mediatedNativeAdapterListener,
                    bigoAdsAssetsCreator,
                    bigoAdsMediatedNativeAdFactory,
                    errorFactory
                )
            )
        } catch (throwable: Throwable) {
            // Exceptions from parsing, privacy setup or the loader become error code 1, with
            // "Unknown reason" when there is no message.
            mediatedNativeAdapterListener.onAdFailedToLoad(
                MediatedAdRequestError(
                    1,
                    throwable.message ?: "Unknown reason"
                )
            )
        }
    }

    /**
     * Null until an ad has loaded. No ad id is set, only the slot id from the most recent parse.
     */
    override fun getAdObject(): MediatedAdObject? {
        return nativeAd?.let { nativeAd ->
            MediatedAdObject(
                nativeAd,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(adUnitInfo?.slotId)
                    .build()
            )
        }
    }

    override fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener
    ) {
        // The context, extras and listener are passed through unchanged, with null as the fourth
        // argument.
        bidderTokenLoaderController.loadBidderToken(
            context,
            extras,
            listener,
            null
        )
    }
}
