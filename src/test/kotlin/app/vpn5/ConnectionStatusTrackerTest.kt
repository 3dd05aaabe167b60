/*
 * Checks that ConnectionStatusTracker saves each status to the status store. When a ConnectedEvent
 * is followed by a DisconnectedEvent, it also adds that session to the stats. The in-memory
 * database is built for each test instance and closed afterwards.
 */
package app.vpn5

import androidx.room.Room
import app.connection.ConnectedEvent
import app.connection.DisconnectedEvent
import app.connection.Protocol
import app.mapper.ConfigMapper
import app.stats.VpnStatsRecord
import app.vpn6.VpnRepositoryAdapter
import com.renleno.persistent.VpnLibraryDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConnectionStatusTrackerTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), VpnLibraryDatabase::class.java)
        .allowMainThreadQueries().build()
    private val tracker = ConnectionStatusTracker(db.statusStore(), VpnRepositoryAdapter(db))

    @After
    fun stop() {
        db.close()
        stopKoin()
    }

    @Test
    fun statusIsSavedAndLeavingConnectedCountsTheSession() = runBlocking {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        tracker.updateStatus(ConnectedEvent(3, 10_000, Protocol.OPEN_VPN_TCP))
        assertTrue(ConfigMapper.toEvent(db.statusStore().observe().first()) is ConnectedEvent)

        // This closes a session of 70 000 − 10 000 = 60 000 ms.
        tracker.updateStatus(DisconnectedEvent(3, 70_000, Protocol.OPEN_VPN_TCP))
        val saved = ConfigMapper.toEvent(db.statusStore().observe().first())
        assertTrue(saved is DisconnectedEvent)
        // The saved time is the event's own 70 000, not the clock.
        assertEquals(70_000L, saved.updatedAt)
        // The 60 000 in the record is that same session length.
        assertEquals(VpnStatsRecord(1, 60_000, 1), db.statsDao().observeStats().first())
    }
}
