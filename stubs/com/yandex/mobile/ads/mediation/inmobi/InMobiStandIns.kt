// Stand-in for the InMobi mediation adapter internals and the InMobi SDK behind them (neither is
// available here): plain helpers with only the members the adapters call (the banner adapter calls
// them by their short names); every ad load answers "no fill" through the adapter's listener and no
// bidder token is given.
package com.yandex.mobile.ads.mediation.inmobi

import android.content.Context
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.sdk.InMobiSdk
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.banner.MediatedBannerSize
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

private const val NO_FILL = "No fill"

object InMobiDependencies {
    fun a() = BannerViewFactory()
    fun getInitializer() = InMobiInitializer()
    fun getBidderTokenProvider() = InMobiBidderTokenProvider()
    fun getPrivacyConfigurator() = InMobiPrivacyConfigurator()
    fun getViewFactory() = InMobiViewFactory()
}

/** The extras of one request: g() user consent, c() age restriction, b() consent string. */
class InMobiExtras(private val localExtras: Map<String, Any?>, private val serverExtras: Map<String, String>) {
    fun accountId() = serverExtras["account_id"]
    fun placementId() = serverExtras["placement_id"]?.toLongOrNull()
    fun bidResponse() = serverExtras["bid_response"]
    fun width() = localExtras["width"] as? Int
    fun height() = localExtras["height"] as? Int
    fun g() = localExtras["user_consent"] as? Boolean
    fun c() = localExtras["age_restricted_user"] as? Boolean
    fun b() = localExtras["consent_string"] as? String
}

class DataParser {
    fun a(localExtras: Map<String, Any?>, serverExtras: Map<String, String>) = InMobiExtras(localExtras, serverExtras)
}

class InMobiInitializer {
    fun a(context: Context, accountId: String, userConsent: Boolean?, onSuccess: () -> Unit, onError: (Error) -> Unit) {
        // Answers at once on the calling thread and checks only that the account id is not blank.
        // InMobiSdk.init in the InMobi SDK starts the SDK and reports success or an error later,
        // through its initialization listener.
        if (accountId.isBlank()) onError(Error("Invalid account id")) else onSuccess()
    }
}

class InMobiPrivacyConfigurator {
    var userConsent: Boolean? = null
        private set

    fun a(userConsent: Boolean?, ageRestrictedUser: Boolean?, consentString: String?) {
        // Only the consent flag is kept here. The age restriction and consent string are ignored,
        // and none of the InMobi SDK's own consent or age-restriction calls are made.
        this.userConsent = userConsent
    }
}

class ErrorConverter {
    fun a(throwable: Throwable) = MediatedAdRequestError(1, throwable.message ?: "Unknown reason")
    fun a(message: String) = MediatedAdRequestError(1, message)
}

/** a() account id, b() bid response, c() height, d() placement id, e() width. */
class BannerParams(
    private val accountId: String,
    private val bidResponse: String?,
    private val height: Int,
    private val placementId: Long,
    private val width: Int,
) {
    fun a() = accountId
    fun b() = bidResponse
    fun c() = height
    fun d() = placementId
    fun e() = width
}

class RequestParamsMapper {
    fun a(extras: InMobiExtras): Result<BannerParams> {
        val accountId = extras.accountId()
        val placementId = extras.placementId()
        val width = extras.width()
        val height = extras.height()
        if (accountId == null || placementId == null || width == null || height == null) {
            return Result.failure(IllegalArgumentException("Invalid ad request parameters"))
        }
        return Result.success(BannerParams(accountId, extras.bidResponse(), height, placementId, width))
    }
}

class BannerSize(private val width: Int, private val height: Int) {
    /** Whether the banner fits in a screen of the given size. */
    fun a(screenWidth: Int, screenHeight: Int) = width <= screenWidth && height <= screenHeight
}

class BannerSizeUtils

class BannerViewFactory {
    fun a(context: Context, width: Int, height: Int) = BannerWrapper(context)
}

class BannerWrapper(private val context: Context) {
    private var banner: InMobiBanner? = null

    fun a(placementId: Long, bidResponse: String?, listener: BannerListener) {
        // The banner is created but never asked to load. The failure is reported synchronously,
        // before a real InMobiBanner could fetch anything, so no banner callbacks ever follow.
        banner = InMobiBanner(context, placementId)
        listener.onAdLoadFailed(NO_FILL)
    }

    fun a() {
        banner = null
    }

    fun b() = banner
}

class BannerListener(private val listener: MediatedBannerAdapterListener, private val errorConverter: ErrorConverter) {
    fun onAdLoadFailed(message: String) = listener.onAdFailedToLoad(errorConverter.a(message))
}

class InMobiAdapterInfoProvider {
    fun getAdapterInfo(): MediatedAdapterInfo = MediatedAdapterInfo.Builder()
        .setAdapterVersion("10.8.2.0")
        .setNetworkName("inmobi")
        .setNetworkSdkVersion(InMobiSdk.getVersion())
        .build()
}

class InMobiBidderTokenProvider {
    /** The SDK stand-in has no bidder token to give. */
    fun getToken(): String? = null
}

class InMobiBidderTokenLoader(
    private val initializer: InMobiInitializer,
    private val tokenProvider: InMobiBidderTokenProvider,
    private val dataParser: DataParser,
) {
    fun loadBidderToken(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedBidderTokenLoadListener,
        bannerSize: MediatedBannerSize?,
    ) {
        val parsed = dataParser.a(emptyMap(), extras)
        initializer.a(context, parsed.accountId().orEmpty(), parsed.g(), {
            val token = tokenProvider.getToken()
            if (token != null) listener.onBidderTokenLoaded(token)
            else listener.onBidderTokenFailedToLoad("Bidder token is not available")
        }, { error -> listener.onBidderTokenFailedToLoad(error.message ?: "Unknown reason") })
    }
}

/** Gets the fullscreen ad's load result. */
interface InMobiFullscreenListener {
    fun onAdLoadFailed(error: MediatedAdRequestError)
}

class InMobiInterstitialListener2(
    private val listener: MediatedInterstitialAdapterListener,
    private val errorConverter: ErrorConverter,
) : InMobiFullscreenListener {
    override fun onAdLoadFailed(error: MediatedAdRequestError) = listener.onInterstitialFailedToLoad(error)
}

class InMobiRewardedInfoParser

class InMobiRewardedListener(
    private val listener: MediatedRewardedAdapterListener,
    private val errorConverter: ErrorConverter,
    private val rewardedInfoParser: InMobiRewardedInfoParser,
) : InMobiFullscreenListener {
    override fun onAdLoadFailed(error: MediatedAdRequestError) = listener.onRewardedAdFailedToLoad(error)
}

class InMobiViewFactory {
    fun create(placementId: Long) = InMobiFullscreenAd(placementId)
}

class InMobiFullscreenAd(placementId: Long) {
    val ad = InMobiInterstitial(placementId)
    /**
     * Fixed at false, so the adapter's isLoaded is always false. InMobiInterstitial.isReady in the
     * SDK becomes true once a load succeeds.
     */
    val isLoaded = false

    fun load(bidResponse: String?, listener: InMobiFullscreenListener, errorConverter: ErrorConverter) {
        listener.onAdLoadFailed(errorConverter.a(NO_FILL))
    }

    /**
     * Empty: nothing is shown, unlike InMobiInterstitial.show, which presents a ready ad and
     * reports through its listener.
     */
    fun show() {}
}

class InMobiFullscreenAdapter(
    private val viewFactory: InMobiViewFactory,
    private val adapterInfoProvider: InMobiAdapterInfoProvider,
    private val initializer: InMobiInitializer,
    private val privacyConfigurator: InMobiPrivacyConfigurator,
    private val dataParser: DataParser,
) {
    private val errorConverter = ErrorConverter()
    private var fullscreenAd: InMobiFullscreenAd? = null

    fun getAdapterInfo() = adapterInfoProvider.getAdapterInfo()
    fun isLoaded() = fullscreenAd?.isLoaded == true

    fun getAdObject() = fullscreenAd?.let { MediatedAdObject(it.ad, MediatedAdObjectInfo.Builder().build()) }

    fun loadAd(context: Context, localExtras: Map<String, Any?>, serverExtras: Map<String, String>, listener: InMobiFullscreenListener) {
        val extras = dataParser.a(localExtras, serverExtras)
        val accountId = extras.accountId()
        val placementId = extras.placementId()
        if (accountId == null || placementId == null) {
            listener.onAdLoadFailed(MediatedAdRequestError(2, "Invalid ad request parameters"))
            return
        }
        initializer.a(context, accountId, extras.g(), {
            privacyConfigurator.a(extras.g(), extras.c(), extras.b())
            val ad = viewFactory.create(placementId)
            fullscreenAd = ad
            ad.load(extras.bidResponse(), listener, errorConverter)
        }, { error -> listener.onAdLoadFailed(errorConverter.a(error)) })
    }

    fun show() {
        fullscreenAd?.show()
    }

    fun invalidate() {
        fullscreenAd = null
    }
}
