/*
 * Checks how the Koin-built ConnectionRepository, used as the settings view model, writes settings
 * through VpnDatabase's settings DAO, and what a freshly obtained one reads back. nextStart waits
 * for a new instance's state to satisfy a predicate, and stored waits for the DAO's observed row
 * to satisfy one. Both wait on flows with a timeout, since the writes land asynchronously. The
 * protocol tests also reach VpnLibraryDatabase and VpnInteractor's status flow.
 */
package settings

import app.connection.ConnectedEvent
import app.connection.DisconnectedEvent
import app.connection.Protocol
import app.settings.SettingsRecord
import app.vpn3.VpnInteractor
import com.renleno.persistent.VpnLibraryDatabase
import com.vpnapp.persistent.VpnDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/** The settings view model as Koin builds it, over the app's and the VPN library's databases. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    /**
     * The Koin context is read when the test instance is built, so it must already be running
     * then.
     */
    private val koin = GlobalContext.get()
    /**
     * This is the same DAO the view model writes through, so stored sees the view model's writes.
     */
    private val settings = koin.get<VpnDatabase>().settingsDao()

    @After
    fun stop() {
        stopKoin()
    }

    // A new view model stands for the next start: it shows what the database reads back.
    private fun nextStart(shown: (State) -> Boolean): State = runBlocking {
        // first suspends until the predicate holds, so states emitted before the database is read
        // are skipped. It fails after 10 s.
        withTimeout(10_000) { koin.get<ConnectionRepository>().state.first { shown(it.data) }.data }
    }

    private fun stored(test: (SettingsRecord) -> Boolean): SettingsRecord = runBlocking {
        // observeSettings can emit null, and the null check skips it before the cast.
        withTimeout(10_000) { settings.observeSettings().first { it != null && test(it as SettingsRecord) } as SettingsRecord }
    }

    @Test
    fun autoconnectTurnedOnIsStoredAndShownAtTheNextStart() {
        koin.get<ConnectionRepository>().onAutoConnectSwitchCheckedChange(true)

        // Nothing was stored before: the rest of the row is the default, the recommended location.
        assertEquals(SettingsRecord(true, 1, "2", false, false), stored { it.autoconnect })
        assertTrue(nextStart { it.isAutoConnectSwitchedOn }.recommendedOn)
    }

    @Test
    fun theLastUsedLocationIsStoredAsOneAndEveryOtherIdAsRecommended() {
        val viewModel = koin.get<ConnectionRepository>()
        // Id "1" is stored as is and read back as the last-used location.
        viewModel.onLocationSelected("1")
        stored { it.selectedLocation == "1" }
        val lastUsed = nextStart { !it.recommendedOn }
        // Two locations are shown, and only the first is selected.
        assertEquals(listOf(true, false), lastUsed.locations.map { it.isSelected })

        viewModel.onLocationSelected("auto")
        // Any id other than "1", here "auto", is stored as "2".
        assertEquals("2", stored { it.selectedLocation != "1" }.selectedLocation)
    }

    @Test
    fun aStoredRowWithAnUnknownLocationReadsAsRecommendedKeepingItsSwitches() {
        // The DAO's write blocks, so it runs off the main thread.
        runBlocking(Dispatchers.IO) { settings.updateSettings(SettingsRecord(false, 1, "de", true, true)) }

        // This waits on the exceptions flag because the stored row set it true. The unknown "de"
        // is then read as the recommended location "2", and autoconnect stays false.
        val shown = nextStart { it.isExceptionsOn }
        assertTrue(shown.recommendedOn)
        assertFalse(shown.isAutoConnectSwitchedOn)
        assertEquals("2", shown.selectedLocationId)
    }

    @Test
    fun theChosenProtocolIsStoredForTheVpnAndShownAtTheNextStart() {
        val viewModel = koin.get<ConnectionRepository>()
        // The sheet is opened first, so the next assert shows that choosing a protocol closes it.
        viewModel.onProtocolSelectionToggleClick(true)
        viewModel.onProtocolSelected("OpenVPN UDP")

        assertFalse(viewModel.state.value.data.isProtocolSelectionSheetVisible)
        assertEquals("OpenVPN UDP", nextStart { it.selectedProtocolTitle.isNotEmpty() }.selectedProtocolTitle)
        // The choice is also written to the VPN library's protocol DAO as a VpnProtocolRecord.
        runBlocking { assertEquals("OpenVPN UDP", koin.get<VpnLibraryDatabase>().protocolDao().observeProtocols().first().let { (it as app.protocol.VpnProtocolRecord).selectedProtocol }) }
    }

    @Test
    fun aProtocolPickedWhileConnectedAsksToReconnectAndWhileDisconnectedDoesNot() {
        val status = koin.get<VpnInteractor>().statusFlow
        val viewModel = koin.get<ConnectionRepository>()

        // The status flow is assigned directly, and the view model reads it to decide whether a
        // reconnect prompt is needed.
        status.value = DisconnectedEvent(null)
        viewModel.onProtocolSelected("OpenVPN TCP")
        assertFalse(viewModel.state.value.data.isInfoDialogVisible)

        // While connected with X_RAY, choosing another protocol shows the info dialog.
        status.value = ConnectedEvent(1, System.currentTimeMillis(), Protocol.X_RAY)
        viewModel.onProtocolSelected("OpenVPN UDP")
        assertTrue(viewModel.state.value.data.isInfoDialogVisible)
        viewModel.onInfoHintDismissRequest()
        assertFalse(viewModel.state.value.data.isInfoDialogVisible)
    }
}
