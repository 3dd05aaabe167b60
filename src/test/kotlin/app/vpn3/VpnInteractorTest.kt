/*
 * Runs VpnInteractor end to end. start() writes a global config and node files into a temporary
 * directory and serves them with BackendStandIn. It then builds the repositories, EffectDispatcher
 * and ProxyManager over a Room database. Tests act through perform, as the home screen does. await
 * acts as the system: it starts requested services and idles the main looper until the status
 * matches. Loopback sockets act as nodes, so which port answers decides which protocol connects.
 */
package app.vpn3

import app.data.loopbackNode
import app.data.onWifi
import android.app.Service
import android.os.Looper
import androidx.room.Room
import app.connection.*
import app.effects.EffectDispatcher
import app.server.ServerRepository
import app.signing.PayloadSigner
import app.storage.DatabaseProvider
import app.util.GlobalConfigRepository
import belnolin.FlowRepository
import app.util.ContextHolder
import com.renleno.persistent.VpnLibraryDatabase
import crypto.CryptoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import nodeconfig.NodeConfigFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pipeline.state.ApiClient
import standin.backend.BackendStandIn
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** The interactor as the home screen drives it, against the backend and engine stand-ins. */
@RunWith(RobolectricTestRunner::class)
class VpnInteractorTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = Server("pool-eu", "de", "Frankfurt", 10.0, "free", false, false)
    /**
     * Each test instance gets a new directory, and stop deletes it.
     */
    private val data = Files.createTempDirectory("backend").toFile()
    /**
     * These are lateinit because start takes ports each test picks; stop checks backend because a
     * test can fail before start runs.
     */
    private lateinit var backend: BackendStandIn
    private lateinit var db: VpnLibraryDatabase
    private lateinit var repository: ServerRepository
    private lateinit var protocols: EffectDispatcher
    private lateinit var interactor: VpnInteractor
    /**
     * ProxyManager posts into this component, and so does the BannerLoader that one test builds
     * directly.
     */
    private val component = ConnectionComponent()

    /** Writes two nodes in pool-eu and one in pool-us, each offering TCP on tcpPort and UDP on udpPort (IKEv2 and Xray on none), and starts everything over [library]. */
    private fun start(tcpPort: Int, udpPort: Int = freePort(), library: VpnLibraryDatabase = Room.inMemoryDatabaseBuilder(app, VpnLibraryDatabase::class.java).allowMainThreadQueries().build()) {
        // The path is relative to the working directory, and copyTo throws if the target exists;
        // the directory here is always new.
        File("stubs/backend-data/global-config.json").copyTo(File(data, "global-config.json"))
        // The node ids are 101 and 102 in pool-eu and 201 in pool-us; lastNode is matched against
        // them to tell which node was used.
        for ((pool, id) in listOf("pool-eu" to 101, "pool-eu" to 102, "pool-us" to 201)) {
            File(data, "nodes/$pool/$id.json").apply { parentFile.mkdirs() }.writeText(
                """{"node_id":$id,"ip_address":"127.0.0.1","host":"localhost","city":"Frankfurt","ovpn_tcp_port":$tcpPort,"ovpn_udp_port":$udpPort,"protocols":["tcp","udp","ike2"]}"""
            )
        }
        // Port 0 lets the server pick a free port, and baseUrl gives its address to both
        // ApiClients.
        backend = BackendStandIn.start(0, data.toPath())
        db = library
        val store = GlobalConfigRepository(ApiClient(backend.baseUrl()), db.vpnGlobalConfigDao())
        repository = ServerRepository(
            NodeConfigFetcher(app, ApiClient(backend.baseUrl()), CryptoUtils(), store, PayloadSigner("key")),
            db.configDao(),
        )
        protocols = EffectDispatcher(DatabaseProvider(db))
        interactor = VpnInteractor(ProxyManager(app, component), repository, protocols, store, ContextHolder(app))
    }

    @Before
    fun wifi() {
        onWifi()
    }

    @After
    fun stop() {
        // The backend is stopped only if start ran.
        if (::backend.isInitialized) backend.stop()
        data.deleteRecursively()
        stopKoin()
    }

    /**
     * The port is bound and released at once, so nothing listens there and a connect to it is
     * refused, which closes that protocol.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    /** A node on the loopback: it answers a connection with one byte, or stays silent. */
    private fun node(answer: Boolean): Int {
        // A backlog of 5 allows several connects to queue, for example repeated attempts.
        val s = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) {
            while (true) {
                // accept throwing ends the loop.
                val c = try { s.accept() } catch (e: Exception) { break }
                // Each connection is served on its own daemon thread, and reading until the peer
                // closes keeps the link up. With answer false no byte is written.
                thread(isDaemon = true) { c.use { if (answer) it.getOutputStream().write(1); it.getInputStream().read() } }
            }
        }
        return s.localPort
    }

    /** Plays the system: starts the services asked for and delivers broadcasts, until check holds. */
    private fun await(ms: Long = 15000, check: (ConnectionEvent) -> Boolean): ConnectionEvent {
        val end = System.currentTimeMillis() + ms
        // await(ms) { false } always waits the full ms and returns the status at that moment,
        // which lets a test sample a state part way through.
        while (!check(interactor.statusFlow.value) && System.currentTimeMillis() < end) {
            // At most one requested service is started on each pass.
            shadowOf(app).nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
            }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return interactor.statusFlow.value
    }

    /**
     * performAction runs on an IO thread while the test thread waits; only await idles the main
     * looper.
     */
    private fun perform(action: app.main.MainScreenContent) = runBlocking(Dispatchers.IO) { interactor.performAction(action) }

    /**
     * Returns the nodeId of the last saved config, or null if none is saved.
     */
    private fun lastNode() = runBlocking { repository.lastConfig().first()?.nodeId }

    @Test
    fun connectFetchesTheGlobalConfigAndANodeConfigAndDisconnectEnds() {
        start(tcpPort = node(answer = true))
        // Nothing is stored before connecting, so the global config must come from the fetch.
        assertEquals(null, runBlocking { db.vpnGlobalConfigDao().observe().first() })
        perform(ConnectAction(server = server, protocol = Protocol.OPEN_VPN_TCP))
        assertTrue(await { it is ConnectedEvent } is ConnectedEvent)
        // The route comes from the copied global-config.json.
        assertEquals("/api/v1/nodes/config", runBlocking { db.vpnGlobalConfigDao().observe().first() }?.connectionConfigRoute)
        // 101 is the first pool-eu node written.
        assertEquals(101L, lastNode())
        assertTrue(runBlocking { FlowRepository(interactor).flowOf().first() } is ConnectedState)
        perform(DisconnectSignal.INSTANCE)
        assertTrue(await { it is DisconnectedEvent } is DisconnectedEvent)
    }

    @Test
    fun aFailingProtocolFallsBackThroughTheOrderStoredAtStartUntilNoneIsLeft() {
        // The app's library database, where its start stored the shipped protocol order; TCP is closed, UDP answers.
        val udp = loopbackNode()
        start(tcpPort = freePort(), udpPort = udp.localPort, library = GlobalContext.get().get())
        val errors = CopyOnWriteArrayList<Throwable>()
        // UNDISPATCHED starts collecting at once on this thread, so no error emitted during the
        // first perform is missed.
        val collector = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) { interactor.eventFlow.collect { errors += it } }
        perform(ConnectAction(server = server, protocol = Protocol.OPEN_VPN_TCP))
        // The TCP port refuses the connection, so the interactor falls back to UDP, which answers.
        assertEquals(Protocol.OPEN_VPN_UDP, await { it is ConnectedEvent }.protocol)
        perform(DisconnectSignal.INSTANCE)
        await { it is DisconnectedEvent }
        // With UDP closed too, every protocol of the order is tried once from the stored one (UDP).
        udp.close()
        perform(ConnectAction(server = server, protocol = Protocol.OPEN_VPN_UDP))
        await(60000) { errors.any { it is UnavailableConnectWithEachProtocol } }
        // Comparing the whole list shows exactly one error was emitted and that it has this type.
        assertEquals(listOf(UnavailableConnectWithEachProtocol()), errors)
        assertTrue(interactor.statusFlow.value is DisconnectedEvent)
        // Without cancel, the collector would keep running on IO after the test.
        collector.cancel()
    }

    @Test
    fun changeIpReconnectsToAnotherNodeAfterThePause() {
        start(tcpPort = node(answer = true))
        perform(ConnectAction(server = server, protocol = Protocol.OPEN_VPN_TCP))
        assertTrue(await { it is ConnectedEvent } is ConnectedEvent)
        val start = System.currentTimeMillis()
        perform(ChangeIpAction(server, Protocol.OPEN_VPN_TCP, 0L))
        // Two seconds after the action, the status is still Connecting, inside the pause.
        assertTrue(await(2000) { false } is ConnectingEvent)
        // Node 102 is the other pool-eu node.
        assertTrue(await { it is ConnectedEvent && lastNode() == 102L } is ConnectedEvent)
        // At least 2.5 s must pass between the action and the new connection.
        assertTrue(System.currentTimeMillis() - start >= 2500)
    }

    @Test
    fun changeServerReconnectsToTheNewServerAfterThePause() {
        start(tcpPort = node(answer = true))
        perform(ConnectAction(server = server, protocol = Protocol.OPEN_VPN_TCP))
        assertTrue(await { it is ConnectedEvent } is ConnectedEvent)
        val start = System.currentTimeMillis()
        // Copying the server with id pool-us selects that pool, whose only node is 201.
        perform(ChangeServerAction(server.copy(id = "pool-us"), Protocol.OPEN_VPN_TCP))
        assertTrue(await { it is ConnectedEvent && lastNode() == 201L } is ConnectedEvent)
        assertTrue(System.currentTimeMillis() - start >= 2500)
    }

    @Test
    fun aStatusWhoseHandlingFailsLeavesTheLaterStatusesHandled() {
        start(tcpPort = node(answer = true))
        perform(ConnectAction(server = server, protocol = Protocol.OPEN_VPN_TCP))
        assertTrue(await { it is ConnectedEvent } is ConnectedEvent)
        // With the backend gone and no global config stored, the auth failure's preset lookup throws.
        backend.stop()
        db.clearAllTables()
        // A report with 1024, whose handling fails, is followed half a second later by one with
        // 512 for the same id; the later one must still bring Disconnected.
        val engine = BannerLoader(component)
        engine.launchLoad(1024, 1, Protocol.OPEN_VPN_TCP)
        Thread.sleep(500)
        engine.launchLoad(512, 1, Protocol.OPEN_VPN_TCP)
        assertTrue(await { it is DisconnectedEvent } is DisconnectedEvent)
    }

    @Test
    fun cancelWhileConnectingAndTheTimeoutBothEndDisconnected() {
        start(tcpPort = node(answer = false))
        perform(ConnectAction(server = server, protocol = Protocol.OPEN_VPN_TCP))
        // A node that never answers keeps the first connect Connecting, so Cancel arrives
        // mid-connect.
        assertTrue(await(1000) { false } is ConnectingEvent)
        perform(CancelSignal.INSTANCE)
        assertTrue(await { it is DisconnectedEvent } is DisconnectedEvent)

        val start = System.currentTimeMillis()
        perform(ConnectAction(server = server, protocol = Protocol.OPEN_VPN_TCP))
        // After 8 s the status is still Connecting, and await returns it at its deadline.
        assertTrue(await(8000) { it is DisconnectedEvent } is ConnectingEvent)
        assertTrue(await { it is DisconnectedEvent } is DisconnectedEvent)
        // The timeout ends the connect no sooner than 10 s after the action.
        assertTrue(System.currentTimeMillis() - start >= 10000)
    }
}
