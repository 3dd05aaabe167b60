package app.data

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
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
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import free.vpn.proxy.astro.R
import standin.backend.BackendStandIn
import ui.policy.PolicyEvent
import ui.policy.PolicyFeatureHandler
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * The app from its launcher activity with the backend stand-in: the policy's privacy link opens the
 * web view, and the splash moves on (past the policy's accept) to the home route, which asks for the
 * notification permission and whose picker opens the servers route; its connect button asks for the
 * VPN permission, then connects to the server picked there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = Files.createTempDirectory("backend").toFile()
    private val node = loopbackNode()
    private val backend: BackendStandIn
    private lateinit var activity: Activity
    // France's id in the server list (app.location.LocationProvider); the node is in its pool.
    private val france = "0191e64e-1e4c-7020-a7e3-e1c0634714e4"

    init {
        File("stubs/backend-data/global-config.json").copyTo(File(data, "global-config.json"))
        File(data, "nodes/$france/101.json").apply { parentFile.mkdirs() }.writeText(
            """{"node_id":101,"ip_address":"127.0.0.1","host":"localhost","city":"Paris","ovpn_tcp_port":${node.localPort},"ovpn_udp_port":${node.localPort},"protocols":["tcp","udp"]}"""
        )
        backend = BackendStandIn.start(0, data.toPath())
        System.setProperty("vpnapp.backend.url", backend.baseUrl())
        onWifi()
    }

    @After
    fun tearDown() {
        routeViewModel(HomeViewModel::class.java)?.let { vm ->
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

    /** Every window's compose nodes: the activity's content and the sheets over it. */
    private fun screen(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return windows.mapNotNull(::composeRoot).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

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

    /** A route's view model, from the navigation back stack's view model stores. */
    private fun <T> routeViewModel(type: Class<T>): T? {
        if (!::activity.isInitialized) return null
        val stores = (activity as ViewModelStoreOwner).viewModelStore
        for (key in stores.keys()) {
            val model = stores[key] ?: continue
            val field = model.javaClass.declaredFields.firstOrNull { Map::class.java.isAssignableFrom(it.type) } ?: continue
            field.isAccessible = true
            for (store in (field.get(model) as Map<*, *>).values.filterIsInstance<ViewModelStore>()) {
                for (k in store.keys()) store[k]?.takeIf(type::isInstance)?.let { return type.cast(it) }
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

    private fun tap(tag: String) = tagged(tag)!!.config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun afterTheSplashHomeAsksForThePermissionsAndTheTapConnectsToThePickedServerOnceTheVpnIsAllowed() {
        // Without the VPN permission, the system hands back its consent screen.
        val consent = Intent("android.net.vpn.SETUP_VPN")
        ShadowVpnService.setPrepareResult(consent)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        activity = Robolectric.buildActivity(activityClass, intent).setup().get()

        // A first start shows the policy until it is accepted; then the splash moves on to home.
        assertTrue(texts().toString(), until { tagged("id_policy_accept") != null })
        // Its privacy link (LinkClickListener 0) opens the page in the web view; back returns to the policy.
        routeViewModel(PolicyFeatureHandler::class.java)!!.handleEvent(PolicyEvent.OpenPrivacy)
        assertTrue(texts().toString(), until { tagged("id_vpn_web_view_web_view") != null })
        tap("id_vpn_web_view_toolbar_back")
        assertTrue(texts().toString(), until { tagged("id_policy_accept") != null })
        tap("id_policy_accept")
        assertTrue(texts().toString(), until { tagged("id_button_connect") != null })
        assertTrue(texts().toString(), "Connect" in texts() && "Not connected" in texts())
        write("home.png")

        // Home asks for the notification permission; the user's refusal ends the asking.
        val vm = routeViewModel(HomeViewModel::class.java)!!
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        Thread.sleep(300)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(until { !vm.state.value.data.notificationPermissionAsking })

        // The protocol as the settings give it; the picker opens the servers route (the selected first server's row draws its check).
        vm.post(HomeStateTransform(Protocol.OPEN_VPN_TCP, 8))
        tap("id_home_view_flag")
        assertTrue(texts().toString(), until { tagged("server_flag_$france") != null })
        write("servers.png")
        // A tap on France selects it and goes back to home, which shows it.
        tap("server_flag_$france")
        assertTrue(texts().toString(), until { tagged("id_button_connect") != null && "France" in texts() })

        // The tap shows the VPN-permission sheet; its OK opens the system's consent, whose refusal leaves home disconnected.
        fun askConsent(): Intent {
            tap("id_button_connect")
            assertTrue(texts().toString(), until { tagged("id_vpn_permission_sheet_button_ok") != null })
            tap("id_vpn_permission_sheet_button_ok")
            assertTrue(until { shadowOf(activity).peekNextStartedActivityForResult()?.intent == consent })
            Thread.sleep(300)
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        shadowOf(activity).receiveResult(askConsent(), Activity.RESULT_CANCELED, null)
        assertTrue(until { !vm.state.value.data.askedVpnPermission })
        assertEquals(ConnectionState.Disconnected, vm.state.value.data.connectionState)
        assertNull(shadowOf(app).peekNextStartedService())

        // Asked again, the grant lets the connect go on.
        val again = askConsent()
        ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(again, Activity.RESULT_OK, null)
        assertTrue(texts().toString(), until { "Disconnect" in texts() })
        assertTrue(texts().toString(), "Paris" in texts())
        // The session timer card shows 2 s after the connection.
        assertTrue(texts().toString(), until { tagged("id_home_timer_view") != null })
        write("home-connected.png")

        // Without internet, a connect shows why as a toast. The connection just ended was counted, so
        // the connect first asks for the interstitial (the stand-in answers no fill).
        runBlocking { vm.disconnect() }
        assertTrue(until { vm.state.value.data.connectionState == ConnectionState.Disconnected })
        onNetwork(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        ShadowLog.clear()
        tap("id_button_connect")
        assertTrue(until { ShadowToast.getTextOfLatestToast() == app.getString(R.string.no_connection_all_protocol) })
        assertTrue(ShadowLog.getLogsForTag("AdvertService").any { "INTERSTITIAL: Load Failed" in it.msg })
    }
}
