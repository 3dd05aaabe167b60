/*
 * Drives ProxyManager and checks the statuses it posts to the ConnectionComponent's statusFlow.
 * connect() acts as the system by starting the engine service the manager asked for. awaitStatus
 * polls the flow while idling the main looper. In the connecting tests, a loopback ServerSocket
 * acts as the node: its thread writes one byte and then blocks reading, which keeps the link open.
 * Further tests cover a protocol the config gives no port for, the order of statuses reported
 * through BannerLoader, and the session time limit.
 */
package app.vpn3

import org.junit.After
import org.koin.core.context.stopKoin
import android.app.Service
import android.os.Looper
import app.connection.ConnectedEvent
import app.connection.ConnectionComponent
import app.connection.ConnectionEvent
import app.connection.DisconnectedEvent
import app.connection.DisconnectingEvent
import app.connection.Protocol
import app.connection.Server
import app.connection.VpnConnectionConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class ProxyManagerTest {
    @After
    fun tearDown() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The manager and the test share this component, so whatever the engine posts to it is what
     * awaitStatus reads.
     */
    private val component = ConnectionComponent()
    private val manager = ProxyManager(app, component)
    private val server = Server("1", "de", "Frankfurt", 10.0, "free", false, false)

    /**
     * The TCP port is the only argument that changes, so a connect over UDP finds no port it can
     * use.
     */
    private fun config(tcpPort: Int?) = VpnConnectionConfig(
        7, "127.0.0.1", "localhost", null, null, null, tcpPort, null, null, null, "Frankfurt",
        "user", "key", null, null, null, null, null, null, null, null, null, null, null, null
    )

    private fun connect(config: VpnConnectionConfig, protocol: Protocol, disconnectIn: Long = 0L) {
        manager.connectVpn(config, server, null, protocol, "app", "", "", disconnectIn, false, 0)
        // The system starts the engine service the facade asked for.
        val intent = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val engine = Class.forName(intent.component!!.className) as Class<Service>
        // This runs onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(engine, intent).create().startCommand(0, 1)
    }

    private fun awaitStatus(check: (ConnectionEvent?) -> Boolean): ConnectionEvent? {
        // The loop has a 15 s deadline. It idles the main looper to run posted work and sleeps 20
        // ms so background threads can move on. It returns the last value even if check never
        // held, which leaves the assertion to fail.
        val end = System.currentTimeMillis() + 15000
        while (!check(component.statusSource.statusFlow.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return component.statusSource.statusFlow.value
    }

    @Test
    fun connectReachesConnectedAndDisconnectStopsTheEngine() {
        // Port 0 lets the OS pick a free port, with a backlog of 1, bound to loopback only.
        val node = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread { node.accept().use { it.getOutputStream().write(1); it.getInputStream().read() } }

        connect(config(node.localPort), Protocol.OPEN_VPN_TCP)
        val connected = awaitStatus { it is ConnectedEvent }
        assertTrue(connected is ConnectedEvent)
        assertEquals(Protocol.OPEN_VPN_TCP, connected!!.protocol)
        assertTrue(manager.isServiceActive())

        manager.disconnect()
        assertTrue(awaitStatus { it is DisconnectedEvent } is DisconnectedEvent)
        assertFalse(manager.isServiceActive())
        node.close()
    }

    @Test
    fun aProtocolTheNodeDoesNotOfferEndsDisconnectedWithThatProtocol() {
        // Only a TCP port is given, so a UDP connect must end Disconnected while still carrying
        // OPEN_VPN_UDP.
        connect(config(tcpPort = 1194), Protocol.OPEN_VPN_UDP)
        val status = awaitStatus { it is DisconnectedEvent }
        assertTrue(status is DisconnectedEvent)
        assertEquals(Protocol.OPEN_VPN_UDP, status!!.protocol)
    }

    @Test
    fun statusesReportedOneAfterAnotherReachTheFlowInThatOrder() {
        val loader = BannerLoader(component)
        // Each of the 200 rounds launches two reports for the same id, with 2 and then 0 as the
        // first argument. The flow must end on DisconnectedEvent with that id, which comes from
        // the later report; many rounds make a reordering likely to show.
        repeat(200) { id ->
            loader.launchLoad(2, id, Protocol.IKEV2)
            loader.launchLoad(0, id, Protocol.IKEV2)
            // Joining every child job of the loader's scope holds the test thread until both
            // launches are done.
            runBlocking { loader.scope.coroutineContext.job.children.toList().joinAll() }
            assertEquals(DisconnectedEvent::class to id, component.statusSource.statusFlow.value!!.let { it::class to it.connectionId })
        }
    }

    @Test
    fun theSessionEndsWithDisconnectingWhenItsTimeIsUp() {
        val node = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        thread { node.accept().use { it.getOutputStream().write(1); it.getInputStream().read() } }

        connect(config(node.localPort), Protocol.OPEN_VPN_TCP, disconnectIn = 60_000L)
        assertTrue(awaitStatus { it is ConnectedEvent } is ConnectedEvent)
        // idleFor moves the looper clock forward without real waiting. At 59 of the 60 s the
        // session is still connected, and 2 more seconds pass the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertTrue(component.statusSource.statusFlow.value is ConnectedEvent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(awaitStatus { it is DisconnectingEvent } is DisconnectingEvent)
        node.close()
    }
}
