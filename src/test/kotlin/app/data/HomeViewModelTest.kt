package app.data

import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import nodeconfig.NodeConfigFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import pipeline.state.ApiClient
import standin.backend.BackendStandIn
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The home view model over the VPN interactor, the backend stand-in and the engine stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("backend").toFile()
    private val node = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
    private val backend: BackendStandIn
    private val db = Room.inMemoryDatabaseBuilder(app, VpnLibraryDatabase::class.java).allowMainThreadQueries().build()
    private val appDb = Room.inMemoryDatabaseBuilder(app, VpnDatabase::class.java).allowMainThreadQueries().build()
    private val selection = SelectedServerRepository(appDb)
    private val viewModel: HomeViewModel
    private val repository: ServerRepository

    init {
        // Two nodes of pool-eu and one of pool-us on one loopback port, which answers every connection with one byte.
        thread(isDaemon = true) {
            while (true) {
                val c = try { node.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { c.use { it.getOutputStream().write(1); it.getInputStream().read() } }
            }
        }
        File("stubs/backend-data/global-config.json").copyTo(File(data, "global-config.json"))
        for ((pool, id) in listOf("pool-eu" to 101, "pool-eu" to 102, "pool-us" to 201)) File(data, "nodes/$pool/$id.json").apply { parentFile.mkdirs() }.writeText(
            """{"node_id":$id,"ip_address":"127.0.0.1","host":"localhost","city":"Frankfurt","ovpn_tcp_port":${node.localPort},"ovpn_udp_port":${node.localPort},"protocols":["tcp","udp"]}"""
        )
        backend = BackendStandIn.start(0, data.toPath())
        val global = Json.parseToJsonElement(File(data, "global-config.json").readText()).jsonObject
        val config = VpnGlobalConfig(
            "VPN", backend.baseUrl(), global["secret_key"]!!.jsonPrimitive.content, "1.0.0",
            global["connection_config_route"]!!.jsonPrimitive.content, "", "", null, null, null, false, AppPreset.PV5,
        )
        val store = object : ConnectionRepository {
            override fun globalConfig() = flowOf(config)
        }
        repository = ServerRepository(
            NodeConfigFetcher(app, ApiClient(backend.baseUrl()), CryptoUtils(), store, PayloadSigner("key")),
            db.configDao(),
        )
        val interactor = VpnInteractor(
            ProxyManager(app, ConnectionComponent()), repository, EffectDispatcher(DatabaseProvider(db)), store, ContextHolder(app)
        )
        viewModel = HomeViewModel(interactor, selection)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        // The engine stand-in keeps its tunnel flag across tests, so a connection is ended here.
        if (viewModel.state.value.data.connectionState != ConnectionState.Disconnected) {
            runBlocking { viewModel.disconnect() }
            await(ConnectionState.Disconnected)
        }
        viewModel.stop()
        backend.stop()
        node.close()
        data.deleteRecursively()
        stopKoin()
    }

    /** Plays the system: starts the services asked for and delivers broadcasts, until the screen shows [expected]. */
    private fun await(expected: ConnectionState): ConnectionState {
        val end = System.currentTimeMillis() + 15000
        while (viewModel.state.value.data.connectionState != expected && System.currentTimeMillis() < end) {
            shadowOf(app).nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.state.value.data.connectionState
    }

    private fun awaitServer(name: String): ServerSheetItem? {
        val end = System.currentTimeMillis() + 15000
        while (viewModel.state.value.data.selectedServer?.text != name && System.currentTimeMillis() < end) Thread.sleep(20)
        return viewModel.state.value.data.selectedServer
    }

    @Test
    fun connectShowsConnectedWithTheServerAndDisconnectEnds() {
        viewModel.post(HomeStateTransform(Server("pool-eu", "de", "Frankfurt", 10.0, "free", false, false), 7))
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        runBlocking { viewModel.connect(false) }
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        assertEquals("Frankfurt", viewModel.state.value.data.selectedServer!!.text)
        runBlocking { viewModel.disconnect() }
        assertEquals(ConnectionState.Disconnected, await(ConnectionState.Disconnected))
    }

    @Test
    fun pickedServerIsShownAndTakesTheConnection() {
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        runBlocking { selection.load(ServerSelection(ServerPersistent("pool-eu", "de", "Frankfurt", "free", 10.0, false, false))) }
        awaitServer("Frankfurt")
        runBlocking { viewModel.connect(false) }
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        runBlocking { selection.load(ServerSelection(ServerPersistent("pool-us", "us", "New York", "free", 95.0, false, false))) }
        assertEquals(ServerSheetItem("pool-us", "New York", R.drawable.ic_signal_red, "flag_us", false), awaitServer("New York"))
        assertEquals(ConnectionState.Connecting, await(ConnectionState.Connecting))
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        assertEquals(201L, runBlocking { repository.lastConfig().first()?.nodeId })
    }

    @Test
    fun changeIpPausesThenReconnects() {
        viewModel.post(HomeStateTransform(Server("pool-eu", "de", "Frankfurt", 10.0, "free", false, false), 7))
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        runBlocking { viewModel.connect(false) }
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        val start = System.currentTimeMillis()
        runBlocking { viewModel.connect(true) }
        assertEquals(ConnectionState.Connecting, await(ConnectionState.Connecting))
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
        assertTrue(System.currentTimeMillis() - start >= 2500)
    }

    private fun server(load: Double) = Server("id-1", "de", "Germany", load, "public", true, false)

    @Test
    fun selectedServerGetsSignalIconByLoad() {
        viewModel.post(HomeStateTransform(server(70.0), 7))
        assertEquals(R.drawable.ic_signal_green, viewModel.state.value.data.selectedServer!!.loadRes)
        viewModel.post(HomeStateTransform(server(85.0), 7))
        assertEquals(R.drawable.ic_signal_yellow, viewModel.state.value.data.selectedServer!!.loadRes)
        viewModel.post(HomeStateTransform(server(90.5), 7))
        val item = viewModel.state.value.data.selectedServer!!
        assertEquals(R.drawable.ic_signal_red, item.loadRes)
        assertEquals(ServerSheetItem("id-1", "Germany", R.drawable.ic_signal_red, "flag_de", true), item)
        assertEquals(server(90.5), viewModel.state.value.data.domain.selectedServer)
    }

    @Test
    fun updateCheckResultShowsSnackbarOrForcedSheet() {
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
        assertEquals(LoadState.Disabled, viewModel.state.value.data.bannerStatus)
        viewModel.handleEvent(ClosePopup.INSTANCE)
        assertNull(viewModel.state.value.data.popup)
    }

    @Test
    fun sessionTimerReachesThresholdWhenTimeRunsOut() {
        val now = System.currentTimeMillis()
        viewModel.post { it.copy(connectionStartedAt = now - 10_000L, connectionAvailableDuration = 5_000L) }
        viewModel.startTimer()
        viewModel.future!!.get(5, TimeUnit.SECONDS)
        assertTrue(viewModel.timerStatus.value)
        assertEquals("00:00:00", viewModel.timerState.value)
    }

    @Test
    fun timeLeftIsFormattedAsHoursMinutesSeconds() {
        assertEquals("01:01:05", HomeViewModel.formatTime(3_665_000L))
    }
}
