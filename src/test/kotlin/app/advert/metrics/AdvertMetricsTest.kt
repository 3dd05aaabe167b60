/*
 * Tests the text table that AdvertMetrics logs under the tag AdvertMetric. Loads and shows are
 * recorded for two formats under one key, and the newest log entry is read as the table. The test
 * checks each format's row for load count, show count and show rate.
 */
package app.advert.metrics

import org.junit.After
import org.koin.core.context.stopKoin
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdvertMetricsTest {
    @After
    fun tearDown() = stopKoin()


    @Test
    fun tableCountsLoadsAndShowsPerFormatAndKey() {
        // Two loads and one show for INTERSTITIAL give a rate of 1 / 2 = 50%.
        AdvertMetrics.recordLoad(AdFormat.INTERSTITIAL, "metrics-key")
        AdvertMetrics.recordLoad(AdFormat.INTERSTITIAL, "metrics-key")
        AdvertMetrics.recordShown(AdFormat.INTERSTITIAL, "metrics-key")
        // BANNER gets a show with no recorded load.
        AdvertMetrics.recordShown(AdFormat.BANNER, "metrics-key")

        // The newest entry is taken as the table, so it must reflect all four records.
        val table = ShadowLog.getLogsForTag("AdvertMetric").last().msg
        val rows = table.lines()
        assertTrue(table, rows.any { it.contains("INTERSTITIAL") && it.contains("metrics-key") && it.contains("│      2 │     1 │  50% │") })
        // A show with no load is its own row, with rate 0%.
        assertTrue(table, rows.any { it.contains("BANNER") && it.contains("│      0 │     1 │   0% │") })
        // The table begins with a newline before its top border and title.
        assertTrue(table, table.startsWith("\n┌──── Ad Shown "))
    }
}
