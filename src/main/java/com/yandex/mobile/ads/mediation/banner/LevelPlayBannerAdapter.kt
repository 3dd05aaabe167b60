/*
 * Adapts LevelPlay banners to the mediation banner contract and also supports prefetching.
 * loadBanner requires an Activity and picks a size from either the primary or the fallback
 * dimensions. It obtains a layout, reusing one from IronSourceBannerHolder or creating one through
 * the controller, attaches a BannerAdListener and starts loading only in the initializer callback.
 * prefetchAd sets a flag and a prefetch listener, then runs loadBanner with a no-op mediated
 * listener. That flag changes both the showing check in loadBanner and which cleanup onInvalidate
 * performs.
 */
package com.yandex.mobile.ads.mediation.banner

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdapterInfo
import com.monetization.ads.mediation.base.model.MediatedAdObject
import com.monetization.ads.mediation.base.model.MediatedAdObjectInfo
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetcher
import com.yandex.mobile.ads.mediation.ironsource.AdSizeConfigurator
import com.yandex.mobile.ads.mediation.ironsource.BannerAdListener
import com.yandex.mobile.ads.mediation.ironsource.BannerController
import com.yandex.mobile.ads.mediation.ironsource.BannerEventListener
import com.yandex.mobile.ads.mediation.ironsource.BannerLayoutHolder
import com.yandex.mobile.ads.mediation.ironsource.IronSourceBannerHolder
import com.yandex.mobile.ads.mediation.ironsource.IronSourceExtrasParser
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayAdapterInfoProvider
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayDependencies
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayErrorFactory
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayInitializer
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchCallbacks
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrivacyConfigurator
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayNoOpListener
import com.yandex.mobile.ads.mediation.ironsource.PrefetchFailureReason
import com.yandex.mobile.ads.mediation.ironsource.LevelPlayPrefetchListener
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LevelPlay (ironSource) banner adapter.
 *
 * @param errorFactory Error factory.
 * @param adSizeConfigurator IronSource ad size configurator.
 * @param adapterInfoProvider IronSource adapter info provider.
 * @param initializer Controller which will provide IronSource SDK initialization.
 * @param privacySettingsConfigurator Privacy settings configurator.
 * @param levelPlayBannerController Bridge between IronSource and our banner holder.
 */
internal class LevelPlayBannerAdapter @VisibleForTesting internal constructor(
    private val errorFactory: LevelPlayErrorFactory,
    private val adSizeConfigurator: AdSizeConfigurator,
    private val adapterInfoProvider: LevelPlayAdapterInfoProvider,
    private val initializer: LevelPlayInitializer,
    private val privacySettingsConfigurator: LevelPlayPrivacyConfigurator,
    private val levelPlayBannerController: BannerController,
) : MediatedBannerAdapter(), MediatedAdapterPrefetcher {

    /**
     * The initializer, privacy configurator and controller come from LevelPlayDependencies; the
     * other collaborators are created fresh.
     */
    constructor() : this(
        LevelPlayErrorFactory(),
        AdSizeConfigurator(),
        LevelPlayAdapterInfoProvider(),
        LevelPlayDependencies.getInitializer(),
        LevelPlayDependencies.getPrivacySettingsConfigurator(),
        LevelPlayDependencies.p()
    )

    /**
     * Written on each accepted load before the showing check and read by getAdObject; cleared by
     * onInvalidate.
     */
    private var bannerLayout: BannerLayoutHolder.Layout? = null
    /**
     * The initialization callback reads this field rather than the local value. If onInvalidate
     * clears it before initialization finishes, the controller call is skipped.
     */
    private var listener: BannerAdListener? = null
    private var instanceId: String? = null
    /**
     * Set by prefetchAd before it calls loadBanner and passed into each BannerAdListener; null for
     * plain loads.
     */
    private var prefetchListener: LevelPlayPrefetchListener? = null
    /**
     * Set to true by prefetchAd and never reset in this class, so it affects every later load and
     * invalidation of this adapter.
     */
    private val prefetchRequested = AtomicBoolean(false)

    override fun loadBanner(
        context: Context,
        mediatedBannerAdapterListener: MediatedBannerAdapter.MediatedBannerAdapterListener,
        localExtras: Map<String, Any>,
        serverExtras: Map<String, String>
    ) {
        try {
            // Any non-Activity context fails at once, before extras are parsed or privacy is
            // configured.
            if (context is Activity) {
                val ironSourceExtras = IronSourceExtrasParser(
                    localExtras,
                    serverExtras
                )

                val extras = ironSourceExtras.getAdapterExtras()
                val width = ironSourceExtras.f()
                val height = ironSourceExtras.e()
                val fbWidth = ironSourceExtras.d()
                val fbHeight = ironSourceExtras.c()

                // The primary pair is used only when both values are present. For example, width
                // 320 with a null height sends the fallback pair instead. A null result fails the
                // load below.
                val size = when {
                    width != null && height != null -> adSizeConfigurator.a(
                        width,
                        height
                    )

                    else -> adSizeConfigurator.a(
                        fbWidth,
                        fbHeight
                    )
                }

                // Runs before the extras and size check, so privacy is configured even when the
                // load then fails for missing parameters.
                privacySettingsConfigurator.configure(
                    context,
                    ironSourceExtras.hasUserConsent(),
                    ironSourceExtras.isAgeRestrictedUser(),
                )

                if (extras != null && size != null) {
                    val appKey = extras.getAppKey()
                    // A layout held by IronSourceBannerHolder takes priority. Only when it yields
                    // null does the controller create one for this Activity and size.
                    val bannerLayout = IronSourceBannerHolder.b()
                        ?: levelPlayBannerController.a(context, size)

                    val instanceId = extras.getInstanceId()

                    this.bannerLayout = bannerLayout
                    this.instanceId = instanceId

                    // Captures prefetchListener as it is now, which is null unless prefetchAd ran
                    // first.
                    val listener = BannerAdListener(
                        mediatedBannerAdapterListener,
                        bannerLayout,
                        errorFactory,
                        prefetchListener
                    )

                    this.listener = listener

                    // A prefetch into a layout that is already on screen is refused. The failure
                    // goes to the prefetch listener with code 1, and the mediated listener gets a
                    // load failure.
                    if (bannerLayout.a().isAttachedToWindow && prefetchRequested.get()) {
                        prefetchListener?.a(1, PrefetchFailureReason.LOAD_WHILE_SHOWING.a())
                        mediatedBannerAdapterListener.onAdFailedToLoad(
                            errorFactory.createError("IronSource banner layout is already showing")
                        )
                        // Returns before bannerLayout.a(listener) and initialization, so the
                        // layout on screen keeps its existing listener.
                        return
                    }

                    bannerLayout.a(listener)

                    // When the callback runs it passes the captured layout and instanceId, but the
                    // listener is read fresh from the field.
                    initializer.initialize(
                        context,
                        appKey
                    ) {
                        this.listener?.let {
                            levelPlayBannerController.a(
                                bannerLayout,
                                it,
                                instanceId
                            )
                        }
                    }
                } else {
                    mediatedBannerAdapterListener.onAdFailedToLoad(
                        errorFactory.createError(
                            "IronSource SDK requires appKey/instanceId parameter to initialize"
                        )
                    )
                }
            } else {
                mediatedBannerAdapterListener.onAdFailedToLoad(
                    errorFactory.createError("IronSource SDK requires an Activity context to initialize")
                )
            }
        } catch (error: Throwable) {
            // error.message may be null; it is passed to createError unchanged.
            mediatedBannerAdapterListener.onAdFailedToLoad(errorFactory.createError(error.message))
        }
    }

    /**
     * Built inline on every call rather than taken from adapterInfoProvider.
     */
    override fun getAdapterInfo(): MediatedAdapterInfo =
        MediatedAdapterInfo.Builder()
            .setAdapterVersion("8.7.0.0")
            .setNetworkName("levelplay")
            .setNetworkSdkVersion("8.7.0.0")
            .build()

    /**
     * Null until a load stores a layout and again after onInvalidate. The ad unit id is the
     * instanceId from the latest accepted load.
     */
    override fun getAdObject(): MediatedAdObject? =
        bannerLayout?.a()?.let {
            MediatedAdObject(
                it,
                MediatedAdObjectInfo.Builder()
                    .setAdUnitId(instanceId)
                    .build()
            )
        }

    /**
     * prefetchListener is always dropped. Without a prefetch, the holder's listener and layout are
     * cleared and the controller receives the layout. After a prefetch those steps are skipped,
     * leaving the holder's state for a later load.
     */
    override fun onInvalidate() {
        prefetchListener = null
        if (!prefetchRequested.get()) {
            IronSourceBannerHolder.a(null as BannerEventListener?)
            IronSourceBannerHolder.a(null as BannerLayoutHolder.Layout?)
            levelPlayBannerController.a(bannerLayout)
        }
        // The adapter's own references are cleared in both branches.
        bannerLayout = null
        listener = null
    }

    override fun prefetchAd(
        context: Context,
        extras: Map<String, String>,
        listener: MediatedAdapterPrefetchListener
    ) {
        // Set before loadBanner runs, so the showing check inside it already sees the prefetch.
        prefetchRequested.set(true)
        prefetchListener = LevelPlayPrefetchListener(listener, LevelPlayPrefetchCallbacks())
        // Results reach the caller through prefetchListener; the no-op listener absorbs the direct
        // callbacks. The prefetch extras are passed as server extras, with no local extras.
        loadBanner(context, LevelPlayNoOpListener(), emptyMap(), extras)
    }
}
