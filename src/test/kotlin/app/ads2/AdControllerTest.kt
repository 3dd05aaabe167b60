/*
 * Tests AdController under Robolectric in its two forms: built with a ConsentHolder, its holders
 * are InterstitialLoader and AppOpenLoader, and built without one, they are YandexInterstitialAd
 * and YandexAppOpenAd. Each test registers a fresh ActivityTracker on the application and resumes
 * an activity, so the controller has a current activity to show on. Loads get no fill. Shows are
 * driven by putting stub ads and a load time straight into the holders' public fields. Koin's
 * global context is stopped after every test.
 */
package app.ads2

import org.junit.After
import org.koin.core.context.stopKoin
import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import app.activitytracker.ActivityTracker
import app.ads3.AppOpenLoader
import app.ads3.InterstitialLoader
import com.google.android.gms.ads.FullScreenContentCallback
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import config.AdConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import yandex.YandexAppOpenAd
import yandex.YandexInterstitialAd

@RunWith(RobolectricTestRunner::class)
class AdControllerTest {
    /**
     * Stops Koin's global context after each test so the next test's application can start its
     * own.
     */
    @After
    fun tearDown() = stopKoin()


    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The tracker is registered before the activity is built so it receives that activity's
     * lifecycle callbacks. The AppCompat theme is set before setup() because AppCompatActivity
     * will not create without one. setup() drives create, start and resume.
     */
    private fun resumedActivity(tracker: ActivityTracker): AppCompatActivity {
        app.registerActivityLifecycleCallbacks(tracker)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    @Test
    fun consentIsGatheredOnceWithNoFormThenAdsStart() = runBlocking {
        val tracker = ActivityTracker()
        val activity = resumedActivity(tracker)
        // Identity check: the tracker must report this exact resumed activity, which the
        // controllers use as the activity to show on.
        assertTrue(tracker.getCurrentActivity() === activity)
        val consent = ConsentHolder(app)
        val google = AdController(tracker, app, consent, AdConfig())

        // First start (the splash may have gathered consent in this process): consent info is unknown, so the update
        // runs; nothing is to gather, no form shows.
        consent.consentInfo.reset()
        // After reset() the consent info is unknown, so ads cannot be requested until initAd2 runs
        // the update.
        assertFalse(consent.consentInfo.canRequestAds())
        // For this form initAd2 returns false, even though the consent update it runs leaves
        // canRequestAds true.
        assertFalse(google.initAd2())
        assertTrue(consent.consentInfo.canRequestAds())
        // Next start: consent is already there, the form step is skipped.
        assertFalse(google.initAd2())
    }

    @Test
    fun yandexStartReportsSdkReady() = runBlocking {
        // Built without a ConsentHolder, initAd2 reports true.
        val yandex = AdController(ActivityTracker(), app, AdConfig())
        assertTrue(yandex.initAd2())
    }

    @Test
    fun interstitialNoFillIsNotShown() = runBlocking {
        val tracker = ActivityTracker()
        resumedActivity(tracker)
        val google = AdController(tracker, app, ConsentHolder(app), AdConfig())
        // With no fill the load reports false and interstitialAd stays null, so the show for the
        // same unit finds nothing and returns false.
        assertFalse(google.loadInterstitial(listOf("unit")))
        assertNull((google.interstitialHolder as InterstitialLoader).interstitialAd)
        assertFalse(google.showInterstitial("unit", "home", null))

        val yandex = AdController(tracker, app, AdConfig())
        assertFalse(yandex.loadInterstitial(listOf("unit")))
        // The Yandex holder keeps loaded ads in a collection, which stays empty on no fill.
        assertTrue((yandex.interstitialHolder as YandexInterstitialAd).loadedAds.isEmpty())
        assertFalse(yandex.showInterstitial("unit", "home", null))
    }

    @Test
    fun anAppOpenAdIsShownWithinFourHoursOfItsLoad() = runBlocking {
        val tracker = ActivityTracker()
        resumedActivity(tracker)
        val google = AdController(tracker, app, ConsentHolder(app), AdConfig())
        val loader = google.appOpenHolder as AppOpenLoader
        // Stub ad: show() calls the stored callback's dismiss, so the controller must set its
        // FullScreenContentCallback before calling show or the !! throws.
        loader.appOpenAd = object : com.google.android.gms.ads.appopen.AppOpenAd() {
            var callback: FullScreenContentCallback? = null
            override fun getAdUnitId() = "unit"
            override fun show(activity: Activity) = callback!!.onAdDismissedFullScreenContent()
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { this.callback = callback }
            override fun getFullScreenContentCallback() = callback
        }
        // 14,400,000 ms = 4 × 60 × 60 × 1000, so the ad is at least four hours old by the time
        // showAppOpen reads the clock, and the show is refused.
        loader.loadTime = System.currentTimeMillis() - 14_400_000L
        assertFalse(google.showAppOpen("unit"))
        loader.loadTime = System.currentTimeMillis()
        // A load time of now is inside the window, so the stub shows and dismisses at once and the
        // call reports true.
        assertTrue(google.showAppOpen("unit"))
        // After a show the loader drops its ad.
        assertNull(loader.appOpenAd)

        val yandex = AdController(tracker, app, AdConfig())
        val holder = yandex.appOpenHolder as YandexAppOpenAd
        // Stub show() calls onAdDismissed on the listener the holder set, so the holder must set
        // it before showing.
        holder.appOpenAd = object : com.yandex.mobile.ads.appopenad.AppOpenAd {
            var listener: AppOpenAdEventListener? = null
            override fun setAdEventListener(listener: AppOpenAdEventListener?) { this.listener = listener }
            override fun show(activity: Activity) = listener!!.onAdDismissed()
        }
        holder.loadTime = System.currentTimeMillis()
        assertTrue(yandex.showAppOpen("unit"))
    }
}
