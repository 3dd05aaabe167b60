package app.data

import android.app.Activity
import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.connection.Protocol
import app.serialization.HomeStateTransform
import app.server2.ServerPersistent
import app.server2.ServerSelection
import com.vpnapp.persistent.VpnDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import free.vpn.proxy.astro.R
import standin.backend.BackendStandIn
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The app from its launcher activity with the backend stand-in: the splash moves on (past the
 * policy's accept) to the home route, which draws its connect button; tapping it connects to the picked server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("backend").toFile()
    private val node = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
    private val backend: BackendStandIn
    private lateinit var activity: Activity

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
        onWifi()
    }

    @After
    fun tearDown() {
        homeViewModel()?.let { vm ->
            if (vm.state.value.data.connectionState != ConnectionState.Disconnected) {
                runBlocking { vm.disconnect() }
                until { vm.state.value.data.connectionState == ConnectionState.Disconnected }
            }
            vm.stop()
        }
        System.clearProperty("vpnapp.backend.url")
        backend.stop()
        node.close()
        data.deleteRecursively()
        stopKoin()
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun screen(): List<SemanticsNode> =
        composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

    private fun tagged(tag: String) = screen().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun texts() = screen().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Plays the system (main looper, the clock, started services, snapshot notices) until [done]. */
    private fun until(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(app).nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
            }
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The subcomposed content (BoxWithConstraints) composes when the root is measured.
            composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
            Thread.sleep(20)
        }
        return done()
    }

    /** The home route's view model, from the navigation back stack's view model stores. */
    private fun homeViewModel(): HomeViewModel? {
        if (!::activity.isInitialized) return null
        val stores = (activity as ViewModelStoreOwner).viewModelStore
        for (key in stores.keys()) {
            val model = stores[key] ?: continue
            val field = model.javaClass.declaredFields.firstOrNull { Map::class.java.isAssignableFrom(it.type) } ?: continue
            field.isAccessible = true
            for (store in (field.get(model) as Map<*, *>).values.filterIsInstance<ViewModelStore>()) {
                for (k in store.keys()) (store[k] as? HomeViewModel)?.let { return it }
            }
        }
        return null
    }

    private fun write(name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/$name").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun afterTheSplashHomeDrawsConnectAndTheTapConnectsToThePickedServer() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        activity = Robolectric.buildActivity(activityClass, intent).setup().get()

        // A first start shows the policy until it is accepted; then the splash moves on to home.
        assertTrue(texts().toString(), until { tagged("id_policy_accept") != null || tagged("id_button_connect") != null })
        tagged("id_policy_accept")?.let { it.config[SemanticsActions.OnClick].action!!.invoke() }
        assertTrue(texts().toString(), until { tagged("id_button_connect") != null })
        assertTrue(texts().toString(), "Connect" in texts() && "Not connected" in texts())
        write("home.png")

        // The picker's choice and the protocol, as the server list and the settings give them.
        val vm = homeViewModel()!!
        vm.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        runBlocking {
            GlobalContext.get().get<VpnDatabase>().selectedServerRepository()
                .load(ServerSelection(ServerPersistent("pool-eu", "de", "Frankfurt", "free", 10.0, false, false)))
        }
        assertTrue(texts().toString(), until { "Frankfurt" in texts() })

        tagged("id_button_connect")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(texts().toString(), until { "Disconnect" in texts() })
        assertTrue(texts().toString(), "Frankfurt" in texts())
        // The session timer card shows 2 s after the connection.
        assertTrue(texts().toString(), until { tagged("id_home_timer_view") != null })
        write("home-connected.png")

        // Without internet, a connect shows why as a toast. The connection just ended was counted, so
        // the connect first asks for the interstitial (the stand-in answers no fill).
        runBlocking { vm.disconnect() }
        assertTrue(until { vm.state.value.data.connectionState == ConnectionState.Disconnected })
        onNetwork(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        ShadowLog.clear()
        tagged("id_button_connect")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_connection_all_protocol) })
        assertTrue(ShadowLog.getLogsForTag("AdvertService").any { "INTERSTITIAL: Load Failed" in it.msg })
    }
}
