package com.vpnapp

import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.connection.Protocol
import app.connection.Server
import app.data.ConnectionState
import app.data.HomeViewModel
import app.serialization.HomeStateTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.backend.BackendStandIn
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import kotlin.concurrent.thread

/** The home view model as the app's Koin graph builds it connects through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeModulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("backend").toFile()
    private val node = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
    private val backend: BackendStandIn
    private val viewModel: HomeViewModel

    init {
        thread(isDaemon = true) {
            while (true) {
                val c = try { node.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { c.use { it.getOutputStream().write(1); it.getInputStream().read() } }
            }
        }
        File("stubs/backend-data/global-config.json").copyTo(File(data, "global-config.json"))
        File(data, "nodes/pool-eu/101.json").apply { parentFile.mkdirs() }.writeText(
            """{"node_id":101,"ip_address":"127.0.0.1","host":"localhost","city":"Frankfurt","ovpn_tcp_port":${node.localPort},"ovpn_udp_port":${node.localPort},"protocols":["tcp","udp"]}"""
        )
        backend = BackendStandIn.start(0, data.toPath())
        System.setProperty("vpnapp.backend.url", backend.baseUrl())
        viewModel = GlobalContext.get().get<HomeViewModel>()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        // The engine stand-in keeps its tunnel flag across tests, so the connection is ended here.
        if (viewModel.state.value.data.connectionState != ConnectionState.Disconnected) {
            runBlocking(Dispatchers.Default) { viewModel.disconnect() }
            await(ConnectionState.Disconnected)
        }
        viewModel.stop()
        System.clearProperty("vpnapp.backend.url")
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

    @Test
    fun registeredHomeViewModelConnectsWithTheFetchedGlobalConfig() {
        viewModel.post(HomeStateTransform(Server("pool-eu", "de", "Frankfurt", 10.0, "free", false, false), 7))
        viewModel.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        // Off the main thread, as the screen's events reach the view model: the global config fetch writes to Room.
        runBlocking(Dispatchers.Default) { viewModel.connect(false) }
        assertEquals(ConnectionState.Connected, await(ConnectionState.Connected))
    }
}
