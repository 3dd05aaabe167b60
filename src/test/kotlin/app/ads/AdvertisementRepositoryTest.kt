package app.ads

import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.advert.metrics.BannerEvent
import app.advert.metrics.BannerNoFill
import app.advert.metrics.RequestTracker
import app.connection.ConnectedEvent
import app.connection.DisconnectedEvent
import app.connection.Protocol
import app.repository.StatsRepository
import app.stats.VpnStatsRecord
import app.vpn3.VpnInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ads repository as Koin builds it, over the ads stand-ins (no fill) and the VPN library's stats. */
@RunWith(RobolectricTestRunner::class)
class AdvertisementRepositoryTest {
    @After
    fun tearDown() = stopKoin()

    private val shownKey = "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_INTERSTITIAL_DATE"

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    /** Runs [block] off the main thread while the main looper turns, as the ad code hops to it. */
    private fun <T> run(block: suspend CoroutineScope.() -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async(block = block)
        val end = System.currentTimeMillis() + 15000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { job.await() }
    }

    private fun connections(count: Long) = run {
        GlobalContext.get().get<StatsRepository>().insertStats(VpnStatsRecord(1, 0, count), )
    }

    @Test
    fun interstitialRulesCountConnectionAndDay() {
        activity()
        val repository = GlobalContext.get().get<AdvertisementRepository>()
        val status = GlobalContext.get().get<VpnInteractor>().statusFlow
        val delay = repository.remoteConfig.retryPolicy.advertsShowingInterval
        fun canShow(fromConnect: Boolean, delayMillis: Long = delay) = run { repository.canShowInterstitial(fromConnect, delayMillis) }

        // No connection yet.
        assertFalse(canShow(true))
        // The first connection counts only right after a connect; two count either way.
        connections(1)
        assertFalse(canShow(false))
        assertTrue(canShow(true))
        connections(2)
        assertTrue(canShow(false))
        // Not while connected.
        status.value = ConnectedEvent(1, System.currentTimeMillis(), Protocol.X_RAY)
        assertFalse(canShow(true))
        status.value = DisconnectedEvent(null)
        // Shown just now: refused until the delay has passed. (The framework's clock, which
        // DateUtils.isToday reads, is set to the real one the repository reads.)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        repository.prefs.putLong(System.currentTimeMillis(), shownKey)
        assertFalse(canShow(true))
        assertTrue(canShow(true, 0L))
        // Shown yesterday: allowed again.
        repository.prefs.putLong(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, shownKey)
        assertTrue(canShow(true))
    }

    @Test
    fun interstitialWithNoFillIsNotShownAndKeepsTheDate() {
        activity()
        val repository = GlobalContext.get().get<AdvertisementRepository>()
        val source = repository.selectAdSource()
        assertFalse(run { source.loadInterstitial(listOf(repository.selectAdUnitId())) })
        assertFalse(run { repository.showInterstitial(RequestTracker.BASIC_INTERSTITAL_KEY, "home", "1") })
        assertEquals(0L, repository.prefs.sharedPreferences.getLong(shownKey, 0L))
    }

    @Test
    fun bannerNoFillStopsPollingAndShowsNothing() {
        val container = FrameLayout(activity())
        val repository = GlobalContext.get().get<AdvertisementRepository>()
        val results = mutableListOf<BannerEvent>()
        var stopped = false
        run {
            BannerPollingFlow(repository.adLoader, this, container, 360, 120, { results += it }, { stopped = true }).run()
        }
        assertEquals(listOf<BannerEvent>(BannerNoFill), results)
        assertTrue(stopped)
        // The network's view is in the slot, empty.
        assertEquals(1, container.childCount)
        assertFalse(repository.selectAdSource().isBannerLoaded)
    }
}
