/*
 * Checks under Robolectric that loading an interstitial for one ad unit fails end to end: load
 * returns false, no ad is kept, and the logged failure carries the no-fill message.
 */
package yandex

import app.activitytracker.ActivityTracker
import config.AdConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class YandexMediatedLoadTest {
    /**
     * Stops Koin after each test so that no Koin context carries over into the next test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun interstitialRequestRunsThroughMediationAdapterAndGetsNoFill() = runBlocking {
        val ads = YandexInterstitialAd(ActivityTracker(), RuntimeEnvironment.getApplication(), AdConfig())

        assertFalse(ads.load(listOf("unit-1")))
        assertTrue(ads.loadedAds.isEmpty())
        // The failure the app logs carries the Google adapter's own no-fill message, so the adapter ran.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("Load Failed") && it.msg.contains("Last network: No fill.") })
    }
}
