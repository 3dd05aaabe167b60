package app.data

import android.content.Intent
import app.connection.ConnectedEvent
import app.connection.Protocol
import app.connection.VpnConnectionConfig
import app.navigation2.ToIntentCommand
import app.navigation2.PushCommand
import app.server.ServerRepository
import app.vpn3.VpnInteractor
import com.renleno.persistent.VpnLibraryDatabase
import config.AppUpdateConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import storage.ContextProvider
import java.util.concurrent.TimeUnit

/** Home asks the rate gate of the app's Koin graph and shows the rate prompt. */
@RunWith(RobolectricTestRunner::class)
class HomeRatePromptTest {
    private val koin = GlobalContext.get()
    private val prefs = koin.get<ContextProvider>()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun until(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        return condition()
    }

    /** A user past the first day, with a connection config and a longest session of [minutes], on the version feedback was last asked in. */
    private fun seasoned(minutes: Long = 130) = runBlocking(Dispatchers.IO) {
        prefs.putLong(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2), "FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW")
        koin.get<AppUpdateConfig>().refresh()
        koin.get<ServerRepository>().saveConfig(VpnConnectionConfig(1, "127.0.0.1", "localhost", null, null, null, 1194, null, null, null,
            "Paris", "user", "key", null, null, null, null, null, null, null, null, null, null, null, null))
        koin.get<VpnLibraryDatabase>().openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO vpn_stats (id, max_connect_duration, connection_count) VALUES (?, ?, ?)",
            arrayOf<Any>(1, TimeUnit.MINUTES.toMillis(minutes), 3)
        )
    }

    @Test
    fun seasonedUserIsAskedAndANegativeAnswerOpensTheRateScreen() {
        seasoned()
        val viewModel = koin.get<HomeViewModel>()
        assertTrue(until { viewModel.state.value.data.rateAppSheetVisibility })
        // The sheet's "No".
        viewModel.handleEvent(OpenSettings)
        val command = runBlocking { withTimeout(10000) { viewModel.eventFlow.first() } }
        assertEquals(PushCommand("rate_screen_route"), command)
        assertFalse(viewModel.state.value.data.rateAppSheetVisibility)
        assertTrue(prefs.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK") > 0)
        // The negative answer holds the prompt back for two weeks.
        assertFalse(runBlocking { withContext(Dispatchers.IO) { viewModel.feedbackRepository.isPopupAllowed(false) } })
    }

    @Test
    fun homeOpenedOnAConnectionOfTwentyFiveMinutesAsksAndAPositiveAnswerOpensTheStorePage() {
        seasoned(10)
        koin.get<VpnInteractor>().statusFlow.value =
            ConnectedEvent(1, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(25), Protocol.OPEN_VPN_TCP)
        val viewModel = koin.get<HomeViewModel>()
        assertTrue(until { viewModel.state.value.data.rateAppSheetVisibility })
        // The sheet's "Yes": no browser offers custom tabs here, so the store link goes out as a view intent.
        viewModel.handleEvent(QueryStringBuilder)
        val command = runBlocking { withTimeout(10000) { viewModel.eventFlow.first() } }
        assertEquals(Intent.ACTION_VIEW, (command as ToIntentCommand).intent.action)
        assertFalse(viewModel.state.value.data.rateAppSheetVisibility)
        assertTrue(prefs.getLong("FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK") > 0)
        // The positive answer holds the prompt back for ninety days.
        assertFalse(runBlocking { withContext(Dispatchers.IO) { viewModel.feedbackRepository.isPopupAllowed(true) } })
    }

    @Test
    fun firstOpenIsNotAsked() {
        val viewModel = koin.get<HomeViewModel>()
        // The gate's first call marks the first open and refuses.
        assertTrue(until { prefs.getLong("FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW") > 0 })
        Thread.sleep(200)
        assertFalse(viewModel.state.value.data.rateAppSheetVisibility)
    }
}
