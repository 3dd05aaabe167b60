/*
 * Puts Google Mobile Ads and Yandex ads behind one set of calls. The private constructor stores a
 * kind flag and four untyped holders, and each public constructor fills them with objects for one
 * SDK. Every ad method branches on kind and casts the holders back to the types that constructor
 * stored, so kind and holder types must match or a ClassCastException follows. Suspending methods
 * wrap callback-based SDK calls in suspendCancellableCoroutine and pass the continuation to
 * callback objects that resume it later, while direct resumes check isActive first. Showing a
 * full-screen ad needs the tracked activity to be RESUMED and not finishing, destroyed or changing
 * configuration.
 */
package app.ads2

import app.activitytracker.ActivityProviderHolder
import app.activitytracker.ActivityTracker
import app.ads3.AdLoadContext
import app.ads3.AdSession
import app.ads3.AppOpenFullScreenCallback
import app.ads3.AppOpenLoader
import app.ads3.CancelLogger
import app.ads3.ConsentGatherCallback
import app.ads3.ConsentInitListener
import app.ads3.FormShownAction
import app.ads3.InterstitialFullScreenCallback
import app.ads3.InterstitialLoadCallback
import app.ads3.InterstitialLoader
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import config.AdConfig
import handlers.CancelHandler
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import listeners.YandexAdEventListener
import app.advert.metrics.AdFormat
import yandex.AppMetricaInitializer
import yandex.YandexAppOpenAd
import yandex.YandexBannerAd
import yandex.YandexCancelLogger
import yandex.YandexInterstitialAd

// kind 0 drives Google ads, any other value drives Yandex ads
class AdController private constructor(
    val kind: Int,
    val initializer: Any,
    val bannerHolder: Any,
    val interstitialHolder: Any,
    val appOpenHolder: Any
) {
    /**
     * Yandex setup with kind 1: the initializer slot holds an AppMetricaInitializer, and no
     * consent holder is taken, so the consent flow in initAd2 never runs for this kind.
     */
    constructor(
        activityProvider: ActivityProviderHolder,
        context: Context,
        config: AdConfig
    ) : this(
        1,
        AppMetricaInitializer(context),
        YandexBannerAd(config),
        YandexInterstitialAd(activityProvider, context, config),
        YandexAppOpenAd(activityProvider, context, config)
    )

    /**
     * Google setup with kind 0: the consent holder is wrapped into AdLoadContext with the activity
     * provider and context, and initAd2 later reads it back as the reporter.
     */
    constructor(
        activityProvider: ActivityProviderHolder,
        context: Context,
        consentManager: ConsentHolder,
        config: AdConfig
    ) : this(
        0,
        AdLoadContext(activityProvider, context, consentManager),
        AdSession(config),
        InterstitialLoader(activityProvider, context, config),
        AppOpenLoader(activityProvider, context, config)
    )

    /**
     * Google: suspends until a consent or MobileAds callback resumes with a Boolean. The branch is
     * chosen by consent state and UI readiness: if requests are already allowed, MobileAds starts
     * at once; if not and the activity is ready, consent is requested first; otherwise MobileAds
     * starts without a form. Yandex: runs initAppMetrica on the main dispatcher and returns its
     * result.
     */
    suspend fun initAd2(): Boolean {
        return when (kind) {
            0 -> {
                val loadContext = initializer as AdLoadContext
                val context = loadContext.context
                val consentManager = loadContext.reporter
                suspendCancellableCoroutine<Boolean> { continuation ->
                    val network = AdProvider.Google
                    AdvertLogger.logDebug("INIT_AD", network, "\ud83d\udfe1 initAd() called")
                    // The executor is expected to be an ActivityTracker, and any other type makes
                    // this cast throw inside the coroutine block.
                    val activity = (loadContext.executor as ActivityTracker).getCurrentActivity()
                    // The UI is ready only if an activity exists, is at least RESUMED, and is not
                    // finishing, destroyed or changing configuration. A consent form can only be
                    // shown from an activity in that state.
                    val uiReady = activity != null &&
                        activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !activity.isFinishing && !activity.isDestroyed &&
                        !activity.isChangingConfigurations
                    val consentInformation = consentManager.consentInfo
                    // In the UMP SDK, canRequestAds is true when the stored consent status already
                    // allows ad requests, so no form is needed on this launch.
                    if (consentInformation.canRequestAds()) {
                        AdvertLogger.logDebug("INIT_AD", network, "\u2705 Consent already granted \u2192 skipping form")
                        AdvertLogger.logDebug("INIT_AD", network, "\ud83e\uddea Initializing MobileAds (consent granted)")
                        // Resuming is left to ConsentInitListener once initialization completes.
                        // The third argument differs from the one on the no-activity path, so the
                        // listener can tell the two starts apart.
                        MobileAds.initialize(context, ConsentInitListener(loadContext, continuation, 0))
                    } else {
                        AdvertLogger.logDebug(
                            "INIT_AD", network,
                            "\ud83d\udfe1 Consent flow start \u2192 canRequestAds=false, isPrivacyOptionsRequired=" +
                                (consentInformation.privacyOptionsRequirementStatus ==
                                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                        )
                        if (activity != null && uiReady) {
                            // A single BooleanRef is handed to both FormShownAction and
                            // ConsentGatherCallback, so a flag one of them sets can be read by the
                            // other.
                            val consentRef = Ref.BooleanRef()
                            // A cancellation handler is attached only on this branch, because only
                            // here does the wait depend on user interaction with a form.
                            continuation.invokeOnCancellation(CancelLogger.CANCEL_APP_OPEN)
                            AdvertLogger.logDebug("INIT_AD", network, "\ud83d\udfe1 Running consentManager.gatherConsent(...)")
                            val formShownAction = FormShownAction(consentRef)
                            val gatherCallback = ConsentGatherCallback(loadContext, consentRef, continuation)
                            val parameters = ConsentRequestParameters.Builder().build()
                            AdvertLogger.logDebug(
                                "GoogleMobileAdsConsentManager", network,
                                "\ud83d\udfe1 Requesting consent info update..."
                            )
                            // Success and failure both lead to the same gatherCallback, so the
                            // continuation is resumed by that object whether or not the consent
                            // info update succeeds.
                            consentInformation.requestConsentInfoUpdate(
                                activity,
                                parameters,
                                ConsentSuccessListener(consentManager, gatherCallback, activity, formShownAction),
                                ConsentFailureListener(gatherCallback)
                            )
                        } else {
                            // Records which readiness checks failed. trim drops the trailing
                            // newline that appendLine leaves on the last line.
                            AdvertLogger.logError(
                                "INIT_AD", network,
                                buildString {
                                    appendLine("\u274c Cannot show consent form: activity=${activity != null}, uiReady=$uiReady")
                                    appendLine(
                                        "   lifecycle=${activity?.lifecycle?.currentState}, finishing=${activity?.isFinishing}" +
                                            ", destroyed=${activity?.isDestroyed}, changing=${activity?.isChangingConfigurations}"
                                    )
                                }.trim(),
                                null
                            )
                            // MobileAds still starts without a consent form, so this call
                            // completes even when no usable activity exists.
                            AdvertLogger.logDebug("INIT_AD", network, "\ud83e\uddea Initializing MobileAds (no activity / not ready)")
                            MobileAds.initialize(context, ConsentInitListener(loadContext, continuation, 1))
                        }
                    }
                }
            }
            else -> {
                val metricaInitializer = initializer as AppMetricaInitializer
                // Main.immediate runs the block at once when already on the main thread and
                // dispatches to it otherwise.
                withContext(Dispatchers.Main.immediate) { metricaInitializer.initAppMetrica() }
            }
        }
    }

    /**
     * Does nothing for kind 0. For Yandex it builds a config from apiKey and activates AppMetrica
     * with the initializer's context. Any Throwable is caught and logged, so a failed activation
     * is only visible in the log.
     */
    fun activateAppMetrica(apiKey: String) {
        when (kind) {
            0 -> Unit
            else -> {
                val metricaInitializer = initializer as AppMetricaInitializer
                try {
                    val config = AppMetricaConfig.newConfigBuilder(apiKey).build()
                    AppMetrica.activate(metricaInitializer.context, config)
                    AdvertLogger.logDebug("APP_METRICA", AdProvider.Yandex, "\u2705 AppMetrica activated")
                } catch (e: Throwable) {
                    AdvertLogger.logError(
                        "APP_METRICA", AdProvider.Yandex,
                        "\u274c AppMetrica activation failed: " + e.localizedMessage, null
                    )
                }
            }
        }
    }

    /**
     * Google uses only the first id in the list: for ["a", "b"] only "a" is requested, and an
     * empty list resumes false at once. An ad already held resumes true without a network request.
     * Otherwise the load callback resumes the result. Yandex passes the whole list to its loader.
     */
    suspend fun loadInterstitial(
        adId: List<String>
    ): Boolean {
        return when (kind) {
            0 -> {
                val loader = interstitialHolder as InterstitialLoader
                suspendCancellableCoroutine { continuation ->
                    val adUnitId = adId.firstOrNull()
                    if (adUnitId == null) {
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    } else if (loader.interstitialAd != null) {
                        // Together with clearing interstitialAd after a failed show, this check
                        // means a new request goes out only when no ad is held.
                        AdvertLogger.logDebug("INTERSTITIAL", AdProvider.Google, "\u267b\ufe0f Already loaded \u2014 skip loading")
                        if (continuation.isActive) {
                            continuation.resume(true)
                        }
                    } else {
                        // The cancellation handler is registered before load starts, so a
                        // cancelled caller is noticed while the request is still in flight.
                        continuation.invokeOnCancellation(CancelLogger.CANCEL_INTERSTITIAL)
                        InterstitialAd.load(
                            loader.context,
                            adUnitId,
                            AdRequest.Builder().build(),
                            InterstitialLoadCallback(loader, adUnitId, continuation)
                        )
                    }
                }
            }
            else -> {
                val yandexInterstitial = interstitialHolder as YandexInterstitialAd
                // coroutineScope returns only after every child coroutine started in the scope has
                // finished.
                coroutineScope { yandexInterstitial.load(adId) }
            }
        }
    }

    /**
     * Resolves to whether the ad was shown. key labels logs and the cancel handler, and route and
     * txId are passed on to the full-screen or event callbacks that resume the continuation.
     */
    suspend fun showInterstitial(
        key: String,
        route: String,
        txId: String?
    ): Boolean {
        return when (kind) {
            0 -> {
                val loader = interstitialHolder as InterstitialLoader
                suspendCancellableCoroutine { continuation ->
                    val interstitialAd = loader.interstitialAd
                    // The readiness rule is the same one initAd2 uses. It is checked at show time
                    // because the activity may have changed since the ad loaded.
                    val activity = (loader.executor as ActivityTracker).getCurrentActivity()
                    val uiReady = activity != null &&
                        activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !activity.isFinishing && !activity.isDestroyed &&
                        !activity.isChangingConfigurations
                    val adapterName = interstitialAd?.responseInfo?.mediationAdapterClassName
                    val network = AdProvider.Google
                    AdvertLogger.logDebug(
                        "INTERSTITIAL", network,
                        buildString {
                            appendLine("\ud83d\ude80 show() called with key = $key")
                            appendLine("InterstitialAd = ${interstitialAd != null}")
                            appendLine("Activity isFinishing = ${activity?.isFinishing}")
                            appendLine("Activity lifecycle = ${activity?.lifecycle?.currentState}")
                            appendLine("\u2192 uiReady = $uiReady")
                        }.trim()
                    )
                    // Both a loaded ad and a ready activity are required; either missing leads to
                    // the Not Ready log and false.
                    if (interstitialAd != null && uiReady) {
                        // This flag is shared with InterstitialFullScreenCallback. Whichever of
                        // the callback or the catch block flips it first resumes the continuation,
                        // so it is resumed exactly once.
                        val callbackFired = AtomicBoolean(false)
                        continuation.invokeOnCancellation(CancelHandler(key, 3))
                        // The callback is set before show so that events raised during show reach
                        // it.
                        interstitialAd.fullScreenContentCallback = InterstitialFullScreenCallback(
                            loader, callbackFired, continuation, key, interstitialAd, route, txId
                        )
                        try {
                            AdvertLogger.logDebug("INTERSTITIAL", network, "\ud83d\udce4 Calling ad.show() for key=$key")
                            // uiReady being true implies activity is non-null, so the assertion
                            // cannot fail here.
                            interstitialAd.show(activity!!)
                        } catch (e: Exception) {
                            // Clearing the ad makes isAdReady report false and lets the next
                            // loadInterstitial request a new ad instead of skipping.
                            loader.interstitialAd = null
                            if (callbackFired.compareAndSet(false, true) && continuation.isActive) {
                                AdvertLogger.logAdvert(
                                    AdFormat.INTERSTITIAL, "Exception", key, "\u274c",
                                    interstitialAd.responseInfo.mediationAdapterClassName ?: "unknown",
                                    AdProvider.Google,
                                    "Exception during ad.show(): " + (e.localizedMessage ?: "Unknown error")
                                )
                                continuation.resume(false)
                            } else {
                                AdvertLogger.logDebug(
                                    "INTERSTITIAL", AdProvider.Google,
                                    "\u26a0\ufe0f Exception ignored, callback already fired (key=$key)"
                                )
                            }
                        }
                    } else {
                        // adapterName is null when no ad is held, since it was read through a
                        // safe-call chain.
                        AdvertLogger.logAdvert(
                            AdFormat.INTERSTITIAL, "Not Ready", key, "\u274c", adapterName, network,
                            buildString {
                                append("Cannot show interstitial due to invalid state:\n")
                                appendLine(" - interstitialAd == null \u2192 ${interstitialAd == null}")
                                appendLine(" - lifecycle.state = ${activity?.lifecycle?.currentState}")
                                appendLine(" - isFinishing = ${activity?.isFinishing}")
                            }.trim()
                        )
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }
                }
            }
            else -> {
                val yandexInterstitial = interstitialHolder as YandexInterstitialAd
                suspendCancellableCoroutine { continuation ->
                    val activity = (yandexInterstitial.activityProvider as ActivityTracker).getCurrentActivity()
                    val ads = yandexInterstitial.ads
                    // Yandex ads are looked up by key in ads, so a key with no entry resumes false
                    // without checking the activity.
                    val ad = ads[key]
                    if (ad == null) {
                        AdvertLogger.logAdvert(
                            AdFormat.INTERSTITIAL, "Show Attempt", key, "\u26d4\ufe0f Not available", null,
                            AdProvider.Yandex, "Ad not found or already shown"
                        )
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    } else if (activity != null &&
                        activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !activity.isFinishing && !activity.isDestroyed &&
                        !activity.isChangingConfigurations
                    ) {
                        val callbackFired = AtomicBoolean(false)
                        // The listener gets the same callbackFired flag and the continuation, so
                        // it and the catch block below resume exactly once between them.
                        ad.setAdEventListener(
                            YandexAdEventListener(yandexInterstitial, key, route, txId, callbackFired, continuation, ad)
                        )
                        try {
                            // runBlocking on Main.immediate blocks the calling thread until show
                            // returns, and show runs on the main thread.
                            runBlocking(Dispatchers.Main.immediate) { ad.show(activity) }
                            AdvertLogger.logDebug("INTERSTITIAL", AdProvider.Yandex, "\ud83d\udce4 show() called")
                        } catch (e: Exception) {
                            // The failed ad is dropped from the map, so a later call with this key
                            // reports it as not available.
                            ads.remove(key)
                            if (callbackFired.compareAndSet(false, true) && continuation.isActive) {
                                AdvertLogger.logAdvert(
                                    AdFormat.INTERSTITIAL, "Exception", key, "\u274c", null, AdProvider.Yandex,
                                    e.localizedMessage ?: "Unknown error"
                                )
                                continuation.resume(false)
                            }
                            // The listener is detached after a failed show, so no later SDK event
                            // from this ad reaches it.
                            ad.setAdEventListener(null)
                        }
                        // The cancellation handler is registered after the show attempt, on both
                        // the success and exception paths.
                        continuation.invokeOnCancellation(CancelHandler(ad, 4))
                    } else {
                        AdvertLogger.logAdvert(
                            AdFormat.INTERSTITIAL, "Not Ready", key, "\u274c", null, AdProvider.Yandex,
                            "activity=${activity != null}, lifecycle=${activity?.lifecycle?.currentState}" +
                                ", finishing=${activity?.isFinishing}, destroyed=${activity?.isDestroyed}" +
                                ", changing=${activity?.isChangingConfigurations}"
                        )
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves to whether the app-open ad was shown. Google needs a held ad within the freshness
     * window and a ready activity, and AppOpenFullScreenCallback resumes on success. Yandex adds
     * an isShowing guard and checks readiness again right before show.
     */
    suspend fun showAppOpen(key: String): Boolean {
        return when (kind) {
            0 -> {
                val loader = appOpenHolder as AppOpenLoader
                suspendCancellableCoroutine { continuation ->
                    val appOpenAd = loader.appOpenAd
                    val activity = (loader.executor as ActivityTracker).getCurrentActivity()
                    val uiReady = activity != null &&
                        activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !activity.isFinishing && !activity.isDestroyed &&
                        !activity.isChangingConfigurations
                    // an ad counts as fresh for four hours
                    if (appOpenAd != null && loader.appOpenAd != null &&
                        System.currentTimeMillis() - loader.loadTime < 14400000L
                    ) {
                        if (activity != null && uiReady) {
                            // The cancellation handler and the callback are attached before show,
                            // so an early dismissal or failure can still resume the continuation.
                            continuation.invokeOnCancellation(CancelLogger.CANCEL_OPEN_APP)
                            appOpenAd.fullScreenContentCallback = AppOpenFullScreenCallback(loader, continuation, key)
                            try {
                                appOpenAd.show(activity)
                            } catch (e: Exception) {
                                // This path resumes false but does not clear loader.appOpenAd,
                                // unlike the interstitial path.
                                if (continuation.isActive) {
                                    AdvertLogger.logAdvert(
                                        AdFormat.OPEN_APP, "Exception", key, "\u274c", null, AdProvider.Google,
                                        e.localizedMessage ?: "Unknown error"
                                    )
                                    continuation.resume(false)
                                }
                            }
                        } else {
                            AdvertLogger.logAdvert(
                                AdFormat.OPEN_APP, "Not Ready", key, "\u274c", null, AdProvider.Google,
                                "activity=${activity != null}, lifecycle=${activity?.lifecycle?.currentState}" +
                                    ", finishing=${activity?.isFinishing}, destroyed=${activity?.isDestroyed}" +
                                    ", changing=${activity?.isChangingConfigurations}"
                            )
                            if (continuation.isActive) {
                                continuation.resume(false)
                            }
                        }
                    } else {
                        AdvertLogger.logAdvert(AdFormat.OPEN_APP, "Not Available", key, "\u274c", null, AdProvider.Google, "No fresh ad")
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                    }
                }
            }
            else -> {
                val yandexAppOpen = appOpenHolder as YandexAppOpenAd
                suspendCancellableCoroutine { continuation ->
                    val appOpenAd = yandexAppOpen.appOpenAd
                    // A null ad skips to the final Not available log below, and so does a held ad
                    // outside the freshness window.
                    if (appOpenAd != null) {
                        // an ad counts as fresh for four hours
                        val available = yandexAppOpen.appOpenAd != null &&
                            System.currentTimeMillis() - yandexAppOpen.loadTime < 14400000L
                        AdvertLogger.logDebug("OPEN_APP", AdProvider.Yandex, "Ad available = $available")
                        if (available) {
                            val activity = (yandexAppOpen.activityProvider as ActivityTracker).getCurrentActivity()
                            if (activity != null && YandexAppOpenAd.isUiReady(yandexAppOpen, activity)) {
                                // A second call while an ad is on screen fails at once through
                                // failShow, without touching the listener.
                                if (yandexAppOpen.isShowing) {
                                    YandexAppOpenAd.failShow(yandexAppOpen, key, continuation, "Already showing")
                                    return@suspendCancellableCoroutine
                                }
                                val callbackFired = AtomicBoolean(false)
                                // The cancellation handler is registered before the listener, so
                                // cancellation is covered from this point on.
                                continuation.invokeOnCancellation(YandexCancelLogger.APP_OPEN)
                                appOpenAd.setAdEventListener(
                                    YandexAdEventListener(yandexAppOpen, key, callbackFired, continuation, appOpenAd, 4)
                                )
                                // the activity may have left RESUMED while the listener was set up
                                if (!YandexAppOpenAd.isUiReady(yandexAppOpen, activity)) {
                                    appOpenAd.setAdEventListener(null)
                                    YandexAppOpenAd.failShow(yandexAppOpen, key, continuation, "Activity not RESUMED anymore")
                                    return@suspendCancellableCoroutine
                                }
                                try {
                                    // isShowing is set before show, so a call that re-enters
                                    // during show hits the guard above.
                                    yandexAppOpen.isShowing = true
                                    AdvertLogger.logDebug("OPEN_APP", AdProvider.Yandex, "\ud83d\udce4 ad.show()")
                                    appOpenAd.show(activity)
                                } catch (e: Exception) {
                                    // Rolls back all state after a failed show: the listener is
                                    // detached, the ad is dropped so it is not retried, and
                                    // isShowing is cleared so later calls are not blocked.
                                    appOpenAd.setAdEventListener(null)
                                    yandexAppOpen.appOpenAd = null
                                    yandexAppOpen.isShowing = false
                                    AdvertLogger.logAdvert(
                                        AdFormat.OPEN_APP, "Exception", key, "\u274c", null, AdProvider.Yandex,
                                        e.localizedMessage ?: "Unknown error"
                                    )
                                    if (continuation.isActive) {
                                        continuation.resume(false)
                                    }
                                }
                                // The return stops the fall-through resume(false) at the end,
                                // leaving the listener to resume after a successful show.
                                return@suspendCancellableCoroutine
                            }
                            // Reached when the activity is missing or not ready, and reports each
                            // readiness field as the reason.
                            YandexAppOpenAd.failShow(
                                yandexAppOpen, key, continuation,
                                "activity=${activity != null}, lifecycle=${activity?.lifecycle?.currentState}" +
                                    ", finishing=${activity?.isFinishing}, destroyed=${activity?.isDestroyed}" +
                                    ", changing=${activity?.isChangingConfigurations}"
                            )
                            return@suspendCancellableCoroutine
                        }
                    }
                    // Reached when no ad is held or the held ad is older than the freshness
                    // window, and resumes false.
                    AdvertLogger.logAdvert(
                        AdFormat.OPEN_APP, "Show Attempt", key, "\u26d4\ufe0f Not available", null, AdProvider.Yandex,
                        "Reloading"
                    )
                    if (continuation.isActive) {
                        continuation.resume(false)
                    }
                }
            }
        }
    }

    /**
     * Detaches the banner view from its parent without destroying it, so the holder keeps adView.
     * The as? cast leaves a view with no ViewGroup parent where it is, but that path still logs it
     * as hidden.
     */
    fun hideBanner() {
        when (kind) {
            0 -> {
                val bannerView = (bannerHolder as AdSession).adView
                if (bannerView != null) {
                    (bannerView.parent as? ViewGroup)?.removeView(bannerView)
                    AdvertLogger.logDebug("BANNER", AdProvider.Google, "\ud83d\udce5 Banner hidden (not destroyed)")
                } else {
                    AdvertLogger.logDebug("BANNER", AdProvider.Google, "\u26a0\ufe0f No banner to hide")
                }
            }
            else -> {
                val bannerView = (bannerHolder as YandexBannerAd).adView
                if (bannerView != null) {
                    (bannerView.parent as? ViewGroup)?.removeView(bannerView)
                    AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "\ud83d\udce5 Banner hidden (not destroyed)")
                } else {
                    AdvertLogger.logDebug("BANNER", AdProvider.Yandex, "\u26a0\ufe0f No banner to hide")
                }
            }
        }
    }

    /**
     * Whether an interstitial is loaded and waiting to be shown.
     */
    fun isAdReady(): Boolean = when (kind) {
        // Google counts one held ad. Yandex counts any entry in loadedAds, whatever its key, so
        // this can be true while showInterstitial with a given key still finds no ad in ads.
        0 -> (interstitialHolder as InterstitialLoader).interstitialAd != null
        else -> (interstitialHolder as YandexInterstitialAd).loadedAds.isNotEmpty()
    }

    /**
     * The banner's loaded flag at the moment of the call.
     */
    fun getBannerState(): Flow<Boolean?> = flowOf(isBannerLoaded)

    /**
     * Read from the holder's loaded flag on every access. getBannerState wraps a single read in
     * flowOf, so collectors get one value and see no later changes.
     */
    val isBannerLoaded
        get() = when (kind) {
            0 -> (bannerHolder as AdSession).loaded
            else -> (bannerHolder as YandexBannerAd).loaded
        }
}
