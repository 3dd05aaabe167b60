/*
 * Drives FeedbackPopupInteractor.isPopupAllowed against an in-memory Room VpnLibraryDatabase and
 * the ContextProvider preferences from the Koin graph. Each test changes one input at a time to
 * show which one refuses. Inputs are written directly: the rate-flow start stamp, the feedback
 * stamps and the connect time as preference longs, the longest session as a vpn_stats row, and a
 * saved connection config through ServerRepository. The installed version is set on the shadow
 * package manager, so a new version can be simulated between calls.
 */
package app.config.continuation

import android.app.Application
import androidx.room.Room
import app.connection.VpnConnectionConfig
import app.server.ServerRepository
import app.signing.PayloadSigner
import app.util.GlobalConfigRepository
import com.renleno.persistent.VpnLibraryDatabase
import crypto.CryptoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nodeconfig.NodeConfigFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pipeline.state.ApiClient
import storage.ContextProvider
import java.util.concurrent.TimeUnit

/** The rate prompt's gate, with the app's preferences and update record and the VPN library's tables. */
@RunWith(RobolectricTestRunner::class)
class FeedbackPopupInteractorTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var db: VpnLibraryDatabase
    private lateinit var prefs: ContextProvider
    private lateinit var servers: ServerRepository
    private lateinit var gate: FeedbackPopupInteractor
    /**
     * A getter, so the clock is read again at each use and each stamp is relative to the moment it
     * is written.
     */
    private val now get() = System.currentTimeMillis()

    @Before
    fun setUp() {
        // Set before the interactor is built, so the first gate call sees 2.4.0 as the installed
        // version.
        installed("2.4.0")
        // allowMainThreadQueries lets longestSession's execSQL run on the test thread.
        db = Room.inMemoryDatabaseBuilder(app, VpnLibraryDatabase::class.java).allowMainThreadQueries().build()
        // Port 1 on loopback, so no real server is reached by the fetcher.
        val api = ApiClient("http://127.0.0.1:1")
        servers = ServerRepository(
            NodeConfigFetcher(app, api, CryptoUtils(), GlobalConfigRepository(api, db.vpnGlobalConfigDao()), PayloadSigner("key")),
            db.configDao(),
        )
        val koin = GlobalContext.get()
        prefs = koin.get()
        // The interactor's first two dependencies come from the Koin graph; the repository and the
        // stats DAO are this test's own.
        gate = FeedbackPopupInteractor(koin.get(), koin.get(), servers, db.statsDao())
    }

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    private fun installed(versionName: String) {
        // Changes the version name on Robolectric's package info in place, so later gate calls see
        // a new install version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = versionName
    }

    /**
     * Runs the gate on the IO dispatcher and blocks the test thread until it answers.
     */
    private fun allowed(isConnected: Boolean) = runBlocking { withContext(Dispatchers.IO) { gate.isPopupAllowed(isConnected) } }

    /**
     * INSERT OR REPLACE on id 1 keeps a single row, so the last call wins; for example, 121
     * minutes is stored as 7,260,000 ms, with 3 connections.
     */
    private fun longestSession(minutes: Long) = db.openHelper.writableDatabase.execSQL(
        "INSERT OR REPLACE INTO vpn_stats (id, max_connect_duration, connection_count) VALUES (?, ?, ?)",
        arrayOf<Any>(1, TimeUnit.MINUTES.toMillis(minutes), 3)
    )

    private fun aConfig() = runBlocking {
        servers.saveConfig(VpnConnectionConfig(1, "127.0.0.1", "localhost", null, null, null, 1194, null, null, null,
            "Paris", "user", "key", null, null, null, null, null, null, null, null, null, null, null, null))
    }

    /** A user past the first day, with a config, on the version feedback was last asked in. */
    private fun seasoned() {
        // The first call stamps the rate-flow start; that stamp is then backdated two days.
        allowed(false)
        prefs.putLong(now - TimeUnit.DAYS.toMillis(2), "FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW")
        aConfig()
    }

    @Test
    fun firstOpenNoConfigAndTheFirstDayRefuse() {
        longestSession(200)
        // The first call refuses even with a 200-minute session, and it records the start stamp.
        assertFalse(allowed(false))
        assertTrue(prefs.getLong("FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW") > 0)
        assertFalse(allowed(false)) // no connection config
        aConfig()
        assertFalse(allowed(false)) // 24 h not passed
        // Backdating the start two days clears the first-day wait.
        prefs.putLong(now - TimeUnit.DAYS.toMillis(2), "FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW")
        assertTrue(allowed(false))
    }

    @Test
    fun sessionLengthDecides() {
        seasoned()
        assertFalse(allowed(false)) // no session recorded
        longestSession(100)
        // 100 minutes refuses and 121 allows, so the session threshold lies between them.
        assertFalse(allowed(false))
        longestSession(121)
        assertTrue(allowed(false))
        // When connected, the gate needs a connect-time stamp; one 25 minutes old is enough.
        assertFalse(allowed(true)) // connected, no connect time
        prefs.putLong(now - TimeUnit.MINUTES.toMillis(25), "FeedbackReasonRepositoryImpl.TIME_CONNECT")
        assertTrue(allowed(true))
    }

    @Test
    fun recentFeedbackAndANewVersionRefuse() {
        seasoned()
        longestSession(200)
        // A negative stamp 13 days old refuses and one 15 days old does not.
        prefs.putLong(now - TimeUnit.DAYS.toMillis(13), "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
        assertFalse(allowed(false))
        prefs.putLong(now - TimeUnit.DAYS.toMillis(15), "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
        // A positive stamp 89 days old refuses and one 91 days old allows.
        prefs.putLong(now - TimeUnit.DAYS.toMillis(89), "FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK")
        assertFalse(allowed(false))
        prefs.putLong(now - TimeUnit.DAYS.toMillis(91), "FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK")
        assertTrue(allowed(false))
        // A new version refuses once, clears the negative stamp and starts a day's wait.
        installed("2.5.0")
        assertFalse(allowed(false))
        assertEquals(0L, prefs.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK"))
        assertFalse(allowed(false))
    }
}
