/*
 * Drives HomeViewModel end to end under Robolectric. A loopback socket and a BackendStandIn
 * serving per-node JSON feed a real NodeConfigFetcher and ServerRepository, which VpnInteractor
 * uses to bring the tunnel up through ProxyManager. Each test pushes state through
 * post(HomeStateTransform(value, code)), post with a copy lambda, or selection.load, then polls
 * the view model's state with await or awaitData until a connection state or data condition holds.
 * tearDown has to end any live connection before stopping the view model, backend and Koin. Some
 * tests build a second home with anotherHome to check what a view model opened over a running
 * connection reads.
 */
package app.data

import androidx.room.Room
import app.config3.SelectedServerRepository
import app.connection.AppPreset
import app.connection.ConnectionComponent
import app.connection.Protocol
import app.connection.Server
import app.connection.VpnGlobalConfig
import app.effects.EffectDispatcher
import app.serialization.HomeStateTransform
import app.server2.ServerPersistent
import app.server2.ServerSelection
import app.selection.PreferredMode
import app.selection.Settings
import app.settings.SettingsRepository
import app.server.ServerRepository
import app.signing.PayloadSigner
import app.storage.DatabaseProvider
import app.update.UpdateType
import app.util.ConnectionRepository
import app.util.ContextHolder
import app.vpn3.ProxyManager
import app.vpn3.VpnInteractor
import com.renleno.persistent.VpnLibraryDatabase
import com.vpnapp.persistent.VpnDatabase
import crypto.CryptoUtils
import free.vpn.proxy.astro.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import check.CheckFailed
import check.CheckPassed
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import nodeconfig.NodeConfigFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.config.continuation.FeedbackPopupInteractor
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowVpnService
import pipeline.state.ApiClient
import standin.backend.BackendStandIn
import java.io.File
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import vpnengine.EngineStandIn
import java.time.Duration

/** The home view model over the VPN interactor, the backend stand-in and the engine stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /**
     * The Robolectric application that the Room databases, the fetcher, ProxyManager and the
     * context holders are all built on.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every node file in data points its TCP and UDP ports at this socket, so the tunnel's connect
     * reaches a live listener; tearDown closes it.
     */
    private val node = loopbackNode()
    /**
     * The temp directory is served by BackendStandIn in init and deleted in tearDown; 201 is the
     * only pool-us node, which pickedServerIsShownAndTakesTheConnection relies on.
     */
    private val data = backendData(node.localPort, "pool-eu" to 101, "pool-eu" to 102, "pool-us" to 201)
    private val backend: BackendStandIn
    /**
     * Both databases live in memory and allow main-thread queries, so the tests' runBlocking calls
     * can reach them without switching dispatchers.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, VpnLibraryDatabase::class.java).allowMainThreadQueries().build()
    private val appDb = Room.inMemoryDatabaseBuilder(app, VpnDatabase::class.java).allowMainThreadQueries().build()
    /**
     * Tests call load on this repository to play the user's server pick, and the view model picks
     * the choice up from appDb.
     */
    private val selection = SelectedServerRepository(appDb)
    private val viewModel: HomeViewModel
    private val repository: ServerRepository

    init {
        // Two nodes of pool-eu and one of pool-us on one loopback port.
        backend = BackendStandIn.start(0, data.toPath())
        // The secret key and connection route come from the copied global-config.json, so the
        // config matches the file the backend serves.
        val global = Json.parseToJsonElement(File(data, "global-config.json").readText()).jsonObject
        val config = VpnGlobalConfig(
            "VPN", backend.baseUrl(), global["secret_key"]!!.jsonPrimitive.content, "1.0.0",
            global["connection_config_route"]!!.jsonPrimitive.content, "", "", null, null, null, false, AppPreset.PV5,
        )
        // The only config source, emitting this single config; the fetcher and the interactor
        // share it.
        val store = object : ConnectionRepository {
            override fun globalConfig() = flowOf(config)
        }
        // Fetches node configs from the backend and keeps them in db.configDao(); lastConfig()
        // later tells which node a connection used.
        repository = ServerRepository(
            NodeConfigFetcher(app, ApiClient(backend.baseUrl()), CryptoUtils(), store, PayloadSigner("key")),
            db.configDao(),
        )
        // The VPN path the view model drives: ProxyManager makes the connection, and
        // EffectDispatcher writes to the test's db.
        val interactor = VpnInteractor(
            ProxyManager(app, ConnectionComponent()), repository, EffectDispatcher(DatabaseProvider(db)), store, ContextHolder(app)
        )
        // Koin is already running when the test class is built, so the remaining dependencies are
        // resolved from it by type.
        val koin = GlobalContext.get()
        // The view model reads the node's config where the interactor stores it.
        koin.loadModules(listOf(org.koin.dsl.module { single { repository } }))
        // Test-built parts (interactor, selection, a feedback interactor over repository and
        // db.statsDao()) are mixed with parts Koin resolves by type.
        viewModel = HomeViewModel(
            interactor, selection, FeedbackPopupInteractor(koin.get(), koin.get(), repository, db.statsDao()), koin.get(), LinkOpener(app), ContextHolder(app), koin.get()
        )
        // Reports a Wi-Fi transport, so connectivity checks see a non-cellular link unless a test
        // switches it.
        onWifi()
        // The user has allowed the VPN: VpnService.prepare hands back no consent screen.
        ShadowVpnService.setPrepareResult(null)
    }

    @After
    fun tearDown() {
        // The engine stand-in keeps its tunnel flag across tests, so a connection is ended here.
        if (viewModel.state.value.data.connectionState != ConnectionState.Disconnected) {
            // disconnect suspends, and runBlocking waits for it before await starts the services
            // asked for and idles the looper until Disconnected.
            runBlocking { viewModel.disconnect() }
            await(ConnectionState.Disconnected)
        }
        // Koin is stopped last so the next test can start a fresh GlobalContext.
        viewModel.stop()
        backend.stop()
        node.close()
        data.deleteRecursively()
        stopKoin()
    }

    private fun await(expected: ConnectionState) = viewModel.await(expected)

    /**
     * A pool-eu server with load 10.0, posted as the selection before connecting.
     */
    private val frankfurt = Server("pool-eu", "de", "Frankfurt", 10.0, "free", false, false)

    /** Another home over the same VPN interactor and repositories, as a new opening of the screen builds it. */
    private fun anotherHome() = with(viewModel) { HomeViewModel(vpnController, selection, feedbackRepository, updateChecker, linkOpener, contextHolder, popupController) }

    /**
     * Returns the selected item once its text matches; on timeout it returns whatever is selected
     * then, which may be null or another server.
     */
    private fun awaitServer(name: String): ServerSheetItem? = awaitData { it.selectedServer?.text == name }.selectedServer

    /** Waits up to [timeoutMs] for the screen's data to meet [done], and returns the data as it is then. */
    private fun awaitData(timeoutMs: Long = 15000, done: (VpnState) -> Boolean): VpnState {
        // Unlike await, this neither idles the main looper nor starts services; it only polls the
        // state every 20 ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done(viewModel.state.value.data) && System.currentTimeMillis() < end) Thread.sleep(20)
        // The data is returned even when done never held, so the caller's assertion shows the
        // actual value.
        return viewModel.state.value.data
    }

    @Test
    fun connectShowsConnectedWithTheServerAndDisconnectEnds() {
        // The server and the protocol are both posted before connect(false), which reads them from
        // the state.
        viewModel.post(HomeStateTransform(frankfurt, 7))
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        runBlocking { viewModel.connect(false) }
        // await returns the final state, so a timeout fails the assertion and shows the last state
        // reached.
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        assertEquals("Frankfurt", viewModel.state.value.data.selectedServer!!.text)
        // The node's city is shown.
        assertEquals("Frankfurt", awaitData(5000) { it.connectionCity.isNotEmpty() }.connectionCity)
        runBlocking { viewModel.disconnect() }
        assertEquals(ConnectionState.Disconnected, await(ConnectionState.Disconnected))
    }

    @Test
    fun pickedServerIsShownAndTakesTheConnection() {
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        // The pick goes through SelectedServerRepository rather than post, so the view model has
        // to pick it up from the database.
        runBlocking { selection.load(ServerSelection(ServerPersistent("pool-eu", "de", "Frankfurt", "free", 10.0, false, false))) }
        awaitServer("Frankfurt")
        runBlocking { viewModel.connect(false) }
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        // Picking a pool-us server while connected makes the view model reconnect: Connecting
        // first, then Connected again.
        runBlocking { selection.load(ServerSelection(ServerPersistent("pool-us", "us", "New York", "free", 95.0, false, false))) }
        // A load of 95.0 maps to the red signal icon.
        assertEquals(ServerSheetItem("pool-us", "New York", R.drawable.ic_signal_red, "flag_us", false), awaitServer("New York"))
        assertEquals(ConnectionState.Connecting, await(ConnectionState.Connecting))
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        // The stored config names node 201, so the reconnect really used the newly picked pool.
        assertEquals(201L, runBlocking { repository.lastConfig().first()?.nodeId })
    }

    @Test
    fun autoconnectInTheSettingsConnectsAtStart() {
        // Saved before anotherHome is built, so the new home finds these settings from its start
        // and connects by itself once a server shows.
        val settings = GlobalContext.get().get<SettingsRepository>()
        runBlocking { settings.saveSettings(Settings(PreferredMode.PREFERRED, true, false, false)) }
        val started = anotherHome()
        started.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        // It connects once the picked server shows.
        runBlocking { selection.load(ServerSelection(ServerPersistent("pool-eu", "de", "Frankfurt", "free", 10.0, false, false))) }
        assertEquals(ConnectionState.Connected, started.await(ConnectionState.Connected))
        runBlocking { started.disconnect() }
        started.await(ConnectionState.Disconnected)
        // Only the extra home is stopped here; tearDown handles viewModel.
        started.stop()
    }

    @Test
    fun theProtocolPickedInTheSettingsIsTheOneHomeUses() {
        // A separate EffectDispatcher writes the protocol into the database Koin provides, not the
        // test's db, and the view model must surface it from there.
        runBlocking(Dispatchers.IO) { EffectDispatcher(DatabaseProvider(GlobalContext.get().get())).dispatch(Protocol.OPEN_VPN_UDP) }
        assertEquals(Protocol.OPEN_VPN_UDP.value, awaitData(5000) { it.protocol == Protocol.OPEN_VPN_UDP.value }.protocol)
    }

    @Test
    fun changeIpPausesThenReconnects() {
        viewModel.post(HomeStateTransform(frankfurt, 7))
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        runBlocking { viewModel.connect(false) }
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        val start = System.currentTimeMillis()
        // connect(true) on a live connection pauses and reconnects; the 2500 ms check shows the
        // pause lasts at least 2.5 s.
        runBlocking { viewModel.connect(true) }
        assertEquals(ConnectionState.Connecting, await(ConnectionState.Connecting))
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        assertTrue(System.currentTimeMillis() - start >= 2500)
    }

    /**
     * A server whose load alone varies, for the icon thresholds.
     */
    private fun server(load: Double) = Server("id-1", "de", "Germany", load, "public", true, false)

    @Test
    fun selectedServerGetsSignalIconByLoad() {
        // post applies at once, so the icon is read straight after it: 70.0 gives green, 85.0
        // yellow and 90.5 red.
        viewModel.post(HomeStateTransform(server(70.0), 7))
        assertEquals(R.drawable.ic_signal_green, viewModel.state.value.data.selectedServer!!.loadRes)
        viewModel.post(HomeStateTransform(server(85.0), 7))
        assertEquals(R.drawable.ic_signal_yellow, viewModel.state.value.data.selectedServer!!.loadRes)
        viewModel.post(HomeStateTransform(server(90.5), 7))
        val item = viewModel.state.value.data.selectedServer!!
        assertEquals(R.drawable.ic_signal_red, item.loadRes)
        // The flag name is "flag_" plus the country code, here "de" becoming "flag_de", matching
        // "us" becoming "flag_us" above.
        assertEquals(ServerSheetItem("id-1", "Germany", R.drawable.ic_signal_red, "flag_de", true), item)
        // The domain keeps the Server exactly as posted, while the sheet item is derived from it.
        assertEquals(server(90.5), viewModel.state.value.data.domain.selectedServer)
    }

    @Test
    fun updateCheckResultShowsSnackbarOrForcedSheet() {
        // A plain update with no link is not forced; a forced update keeps its link and sets the
        // forced flag.
        viewModel.post(HomeStateTransform(Pair(UpdateType.UPDATE, null), 14))
        assertEquals(AppUpdateState(null, false), viewModel.state.value.data.appUpdate)
        viewModel.post(HomeStateTransform(Pair(UpdateType.FORCE_UPDATE, "https://example.org/app"), 14))
        assertEquals(AppUpdateState("https://example.org/app", true), viewModel.state.value.data.appUpdate)
    }

    @Test
    fun backendPopupIsShownAndClosed() {
        val popup = AlertPopup("Title", "Text", null, null)
        viewModel.post(HomeStateTransform(popup, 13))
        assertEquals(popup, viewModel.state.value.data.popup)
        // While a backend popup is shown, the banner status is Disabled.
        assertEquals(LoadState.Disabled, viewModel.state.value.data.bannerStatus)
        viewModel.handleEvent(ClosePopup.INSTANCE)
        assertNull(viewModel.state.value.data.popup)
    }

    @Test
    fun sessionTimerReachesThresholdWhenTimeRunsOut() {
        val now = System.currentTimeMillis()
        // The session started 10 s ago with 5 s available, so it has already run out when the
        // timer starts.
        viewModel.post { it.copy(connectionStartedAt = now - 10_000L, connectionAvailableDuration = 5_000L) }
        viewModel.startTimer()
        // Waits up to 5 s for the timer's task, then checks that the threshold flag is set and the
        // display stops at "00:00:00" rather than going negative.
        viewModel.future!!.get(5, TimeUnit.SECONDS)
        assertTrue(viewModel.timerStatus.value)
        assertEquals("00:00:00", viewModel.timerState.value)
    }

    @Test
    fun cellularPopupIsRaisedOnceForTheRuSegment() {
        val zone = TimeZone.getDefault()
        // The flag is cleared so the popup may be raised.
        HomeViewModel.ALLOW_CELLULAR_SEGMENT.set(false)
        fun popup(): Boolean {
            // Posting the view model itself with this code makes it re-check connectivity; the
            // popup flag is then read back.
            viewModel.post(HomeStateTransform(viewModel, 10))
            return viewModel.state.value.data.connectivityPopup
        }
        try {
            // Cellular alone in the Berlin zone gives no popup; the Moscow zone on Wi-Fi gives
            // none either; the Moscow zone on cellular raises it, and once cleared it is not
            // raised again.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
            onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
            assertFalse(popup())
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
            onWifi()
            assertFalse(popup())
            onNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
            assertTrue(popup())
            viewModel.post { it.copy(connectivityPopup = false) }
            assertFalse(popup())
        } finally {
            // The default time zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aFailedCheckKeepsAnEarlierSuccessAndDisabledStays() {
        // Each HomeErrorCoroutine is invoked directly: a failure with no earlier success shows
        // Error, a failure after a pass keeps Success, and Disabled ignores later passes.
        HomeErrorCoroutine(1, CheckFailed(), viewModel)()
        assertEquals(CheckStatus.Error, viewModel.state.value.data.checkStatus)
        HomeErrorCoroutine(1, CheckPassed, viewModel)()
        HomeErrorCoroutine(1, CheckFailed(), viewModel)()
        assertEquals(CheckStatus.Success, viewModel.state.value.data.checkStatus)
        viewModel.post { it.copy(checkStatus = CheckStatus.Disabled) }
        HomeErrorCoroutine(1, CheckPassed, viewModel)()
        assertEquals(CheckStatus.Disabled, viewModel.state.value.data.checkStatus)
    }

    @Test
    fun theEngineEndsTheConnectionWhenTheSessionTheTimerCountsIsOver() {
        viewModel.post(HomeStateTransform(frankfurt, 7))
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        runBlocking { viewModel.connect(false) }
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        val session = viewModel.state.value.data.connectionAvailableDuration
        // The session length given to the connection is the config's connectTimeout.
        assertEquals(viewModel.config.connectTimeout, session)
        // The engine's timer runs on the main looper's clock: a minute before the end the connection stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(session - 60_000L))
        // Gives work off the main looper a moment to react before the state is read.
        Thread.sleep(500)
        assertEquals(ConnectionState.Connected, viewModel.state.value.data.connectionState)
        // The last minute reaches the session's end, and the engine drops the connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(ConnectionState.Disconnected, await(ConnectionState.Disconnected))
        assertFalse(EngineStandIn.isTunnelUp())
    }

    @Test
    fun aHomeOpenedOnARunningConnectionCountsThatSessionAndItsOwnConnectStartsANewOne() {
        viewModel.post(HomeStateTransform(frankfurt, 7))
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        runBlocking { viewModel.connect(false) }
        await(ConnectionState.Connected)
        // The status flow replays the ConnectedEvent, and its time is kept to compare with the
        // reopened home.
        val connectedAt = (viewModel.vpnController.statusFlow.value as app.connection.ConnectedEvent).updatedAt
        // The pause makes a start time taken by the new home differ from connectedAt.
        Thread.sleep(1500)
        // Home opened again while connected takes the replayed status's time and the connect's session length.
        val reopened = anotherHome()
        reopened.await(ConnectionState.Connected)
        val data = reopened.state.value.data
        assertEquals(connectedAt to viewModel.config.connectTimeout, data.connectionStartedAt to data.connectionAvailableDuration)
        reopened.startTimer()
        Thread.sleep(300)
        // The threshold flag stays false because time remains.
        assertFalse(reopened.timerStatus.value)
        // Only about 1.8 s have passed since connectedAt, so "05:59:5x" holds only when
        // connectTimeout is six hours.
        assertTrue(reopened.timerState.value, reopened.timerState.value.startsWith("05:59:5"))
        // A connect made from that home starts its own count.
        runBlocking { reopened.disconnect() }
        reopened.await(ConnectionState.Disconnected)
        reopened.post(HomeStateTransform(frankfurt, 7))
        val before = System.currentTimeMillis()
        runBlocking { reopened.connect(false) }
        reopened.await(ConnectionState.Connected)
        // A start time no earlier than before shows the new connect began its own count instead of
        // reusing the replayed one.
        assertTrue(reopened.state.value.data.connectionStartedAt >= before)
        runBlocking { reopened.disconnect() }
        reopened.await(ConnectionState.Disconnected)
        reopened.stop()
    }

    @Test
    fun timeLeftIsFormattedAsHoursMinutesSeconds() {
        // 3,665,000 ms is 3,665 s, which is 1 h, 1 min and 5 s, so "01:01:05".
        assertEquals("01:01:05", HomeViewModel.formatTime(3_665_000L))
    }
}
