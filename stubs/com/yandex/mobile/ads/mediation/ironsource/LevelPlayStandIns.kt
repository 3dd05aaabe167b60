// Stand-in for the LevelPlay (ironSource) mediation adapter internals and the LevelPlay SDK behind
// them (neither is available here): plain helpers with only the members the adapters call (the banner
// adapter calls some by their short names); every ad load answers "no fill" through the adapter's
// listener and through the prefetch listener when one is set.
package com.yandex.mobile.ads.mediation.ironsource

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.monetization.ads.mediation.banner.MediatedBannerAdapter.MediatedBannerAdapterListener
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter.MediatedInterstitialAdapterListener
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener

private const val NO_FILL = "No fill"
private const val NO_FILL_CODE = 509

object LevelPlayDependencies {
    private val initializer = LevelPlayInitializer()
    private val privacyConfigurator = LevelPlayPrivacyConfigurator()

    fun getInitializer() = initializer
    fun getPrivacySettingsConfigurator() = privacyConfigurator
    fun p() = BannerController()
    fun getInterstitialController() = LevelPlayInterstitialController()
    fun getRewardedController() = LevelPlayRewardedController()
    fun provideNativeController() = LevelPlayNativeController()
}

class LevelPlayInitializer {
    var appKey: String? = null
        private set

    fun initialize(context: Context, appKey: String, onInitialized: () -> Unit) {
        // Stores the key and calls back at once on the same thread, and never fails. LevelPlay's
        // SDK init runs asynchronously and can report an initialization failure through its
        // listener.
        this.appKey = appKey
        onInitialized()
    }
}

class LevelPlayPrivacyConfigurator {
    var userConsent: Boolean? = null
        private set

    fun configure(context: Context, userConsent: Boolean?, ageRestrictedUser: Boolean?) {
        this.userConsent = userConsent
    }
}

/** Reads the extras; f()/e() requested width/height, d()/c() fallback width/height. */
class IronSourceExtrasParser(private val localExtras: Map<String, Any?>, private val serverExtras: Map<String, String>) {
    fun getAdapterExtras(): IronSourceExtras? {
        val appKey = serverExtras["app_key"] ?: return null
        val instanceId = serverExtras["instance_id"] ?: return null
        return IronSourceExtras(appKey, instanceId)
    }

    fun hasUserConsent() = localExtras["user_consent"] as? Boolean
    fun isAgeRestrictedUser() = localExtras["age_restricted_user"] as? Boolean
    fun f() = localExtras["width"] as? Int
    fun e() = localExtras["height"] as? Int
    fun d() = serverExtras["width"]?.toIntOrNull()
    fun c() = serverExtras["height"]?.toIntOrNull()
}

class LevelPlayErrorFactory {
    fun createError(message: String?) = MediatedAdRequestError(1, message ?: "Unknown reason")
}

class LevelPlayAdapterInfoProvider

class LevelPlayPrefetchCallbacks

enum class PrefetchFailureReason(private val reason: String) {
    LOAD_WHILE_SHOWING("Load while showing");

    fun a() = reason
}

class LevelPlayPrefetchListener(
    private val listener: MediatedAdapterPrefetchListener,
    private val callbacks: LevelPlayPrefetchCallbacks,
) {
    fun onPrefetched() = listener.onPrefetched()

    fun a(code: Int, reason: String) = listener.onPrefetchFailed("$code: $reason")
}

/** The listener a prefetch load reports to: the load's answer goes to the prefetch listener only. */
class LevelPlayNoOpListener :
    MediatedBannerAdapterListener,
    MediatedInterstitialAdapterListener,
    MediatedNativeAdapterListener,
    MediatedRewardedAdapterListener {
    override fun onAdFailedToLoad(error: MediatedAdRequestError) {}
    override fun onInterstitialFailedToLoad(error: MediatedAdRequestError) {}
    override fun onRewardedAdFailedToLoad(error: MediatedAdRequestError) {}
}

class AdSizeConfigurator {
    /** The largest LevelPlay size that fits in the given one, or null. */
    fun a(width: Int?, height: Int?): ISBannerSize? {
        if (width == null || height == null) return null
        return listOf(ISBannerSize.RECTANGLE, ISBannerSize.LARGE, ISBannerSize.BANNER)
            .firstOrNull { it.width <= width && it.height <= height }
    }
}

interface BannerEventListener {
    fun onAdLoadFailed(code: Int, message: String)
}

class BannerLayoutHolder {
    class Layout(context: Context, val size: ISBannerSize) {
        private val view = FrameLayout(context)
        var listener: BannerEventListener? = null
            private set

        fun a(): View = view

        fun a(listener: BannerEventListener) {
            this.listener = listener
        }
    }
}

/** Keeps a banner layout (and its listener) across a prefetch and the load that follows it. */
object IronSourceBannerHolder {
    private var layout: BannerLayoutHolder.Layout? = null
    private var listener: BannerEventListener? = null

    fun b() = layout

    fun a(listener: BannerEventListener?) {
        this.listener = listener
    }

    fun a(layout: BannerLayoutHolder.Layout?) {
        this.layout = layout
    }
}

class BannerController {
    fun a(activity: Activity, size: ISBannerSize) = BannerLayoutHolder.Layout(activity, size)

    fun a(layout: BannerLayoutHolder.Layout, listener: BannerAdListener, instanceId: String) {
        // Reports no fill at once without loading the layout's banner. The instance id is ignored,
        // and the layout gets no banner content.
        listener.onAdLoadFailed(NO_FILL_CODE, NO_FILL)
    }

    fun a(layout: BannerLayoutHolder.Layout?) {
        val view = layout?.a() ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }
}

class BannerAdListener(
    private val listener: MediatedBannerAdapterListener,
    private val layout: BannerLayoutHolder.Layout,
    private val errorFactory: LevelPlayErrorFactory,
    private val prefetchListener: LevelPlayPrefetchListener?,
) : BannerEventListener {
    override fun onAdLoadFailed(code: Int, message: String) {
        prefetchListener?.a(code, message)
        listener.onAdFailedToLoad(errorFactory.createError(message))
    }
}

class LevelPlayInterstitialListener(
    private val adapterListener: MediatedInterstitialAdapterListener,
    private val errorFactory: LevelPlayErrorFactory,
    private val prefetchListener: LevelPlayPrefetchListener?,
) {
    fun onAdLoadFailed(code: Int, message: String) {
        prefetchListener?.a(code, message)
        adapterListener.onInterstitialFailedToLoad(errorFactory.createError(message))
    }
}

class LevelPlayInterstitialController {
    /**
     * Always false, since no load here ever fills. The LevelPlay SDK reports an interstitial as
     * ready once it has loaded.
     */
    fun isLoaded() = false

    fun loadInterstitial(listener: LevelPlayInterstitialListener, instanceId: String) {
        listener.onAdLoadFailed(NO_FILL_CODE, NO_FILL)
    }

    /**
     * Empty: nothing is shown and the listener gets no show callbacks. The SDK shows a loaded
     * interstitial and reports its events.
     */
    fun showInterstitial(activity: Activity, placementName: String, listener: LevelPlayInterstitialListener) {}

    fun invalidate(listener: LevelPlayInterstitialListener?) {}
}

class LevelPlayRewardedAd(
    private val listener: MediatedRewardedAdapterListener,
    private val errorFactory: LevelPlayErrorFactory,
    private val prefetchListener: LevelPlayPrefetchListener?,
) {
    fun onAdLoadFailed(code: Int, message: String) {
        prefetchListener?.a(code, message)
        listener.onRewardedAdFailedToLoad(errorFactory.createError(message))
    }
}

class LevelPlayRewardedController {
    fun isLoaded() = false

    fun loadAd(ad: LevelPlayRewardedAd, instanceId: String) {
        ad.onAdLoadFailed(NO_FILL_CODE, NO_FILL)
    }

    /**
     * Empty like showInterstitial: no rewarded ad is shown and no reward is ever reported.
     */
    fun showAd(activity: Activity, instanceId: String, ad: LevelPlayRewardedAd) {}

    fun invalidate(ad: LevelPlayRewardedAd?) {}
}

/** A native ad the SDK has loaded, and the listener that gets its events. */
class LevelPlayNativeAd(val instanceId: String)

interface LevelPlayNativeAdListener {
    fun onAdLoaded(ad: LevelPlayNativeAd)
}

/** A native ad loaded ahead (by a prefetch) for the next load; the stand-in's loads never fill, so none is kept. */
object LevelPlayAdStore {
    fun getAdInstance(): LevelPlayNativeAd? = null
    fun getEventListener(): LevelPlayNativeAdListener? = null
}

class LevelPlayAssetsCreator
class LevelPlayMediatedNativeAdFactory

class LevelPlayNativeAdLoader(
    private val listener: MediatedNativeAdapterListener,
    private val assetsCreator: LevelPlayAssetsCreator,
    private val mediatedNativeAdFactory: LevelPlayMediatedNativeAdFactory,
    private val errorFactory: LevelPlayErrorFactory,
    private val prefetchListener: LevelPlayPrefetchListener?,
) {
    fun deliverStoredAd(ad: LevelPlayNativeAd, eventListener: LevelPlayNativeAdListener) {
        eventListener.onAdLoaded(ad)
    }

    fun onAdLoadFailed(code: Int, message: String) {
        prefetchListener?.a(code, message)
        listener.onAdFailedToLoad(errorFactory.createError(message))
    }
}

class LevelPlayNativeController {
    class Task(val instanceId: String, val loader: LevelPlayNativeAdLoader)

    fun createTask(instanceId: String, loader: LevelPlayNativeAdLoader) = Task(instanceId, loader)

    fun load(task: Task) {
        task.loader.onAdLoadFailed(NO_FILL_CODE, NO_FILL)
    }
}
