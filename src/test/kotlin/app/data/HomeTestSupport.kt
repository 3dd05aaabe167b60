package app.data

import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import kotlin.concurrent.thread

/** A node on a loopback port, which answers every connection with one byte. */
fun loopbackNode(): ServerSocket {
    val node = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
    thread(isDaemon = true) {
        while (true) {
            val c = try { node.accept() } catch (e: Exception) { break }
            thread(isDaemon = true) { c.use { it.getOutputStream().write(1); it.getInputStream().read() } }
        }
    }
    return node
}

/** The backend stand-in's data: its global config, the store's update info and the given (pool, node id) nodes, all on [port]. */
fun backendData(port: Int, vararg nodes: Pair<String, Int>): File {
    val data = Files.createTempDirectory("backend").toFile()
    for (name in listOf("global-config.json", "update.json")) File("stubs/backend-data/$name").copyTo(File(data, name))
    for ((pool, id) in nodes) File(data, "nodes/$pool/$id.json").apply { parentFile.mkdirs() }.writeText(
        """{"node_id":$id,"ip_address":"127.0.0.1","host":"localhost","city":"Frankfurt","ovpn_tcp_port":$port,"ovpn_udp_port":$port,"connection_expires_at":3600,"protocols":["tcp","udp"]}"""
    )
    return data
}

/** Turns the main looper until [done] holds (at most 15 s). */
fun until(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        Thread.sleep(20)
    }
    return done()
}

/** The device is on Wi-Fi. */
fun onWifi() = onNetwork(NetworkCapabilities.TRANSPORT_WIFI)

/** The device's network goes over [transport]. */
fun onNetwork(transport: Int) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(transport)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** Plays the system: starts the services asked for and delivers broadcasts, until the screen shows [expected]. */
internal fun HomeViewModel.await(expected: ConnectionState): ConnectionState {
    val app = RuntimeEnvironment.getApplication()
    val end = System.currentTimeMillis() + 30000
    while (state.value.data.connectionState != expected && System.currentTimeMillis() < end) {
        shadowOf(app).nextStartedService?.let { intent ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    return state.value.data.connectionState
}
