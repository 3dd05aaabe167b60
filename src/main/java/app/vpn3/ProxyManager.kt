/*
 * Starting an engine and its later stop or status checks are linked by state that connectVpn
 * writes. connectVpn records its arguments in cachedParams, chooses the service class and installs
 * one shared listener on both engine classes. It then remembers the chosen class in engine,
 * derives the port from the protocol and starts the service with the values as intent extras.
 * disconnect and isServiceActive branch on engine, so they only act once connectVpn has run.
 */
package app.vpn3

import android.app.Service
import android.content.Context
import android.content.Intent
import app.common2.VpnAction
import app.connection.ConnectionComponent
import app.connection.ConnectionEvent
import app.connection.Protocol
import app.connection.Server
import app.connection.VpnConnectionConfig
import de.blinkt.openvpn.core.OpenVPNService
import dev.dev7.lib.v2ray.services.V2rayVPNService
import kotlinx.coroutines.flow.Flow

/**
 * The engine facade: a connect starts the Xray engine (X_RAY) or the OpenVPN engine (every other
 * protocol) as a service, a disconnect sends the running engine the stop command, and the
 * statuses the engines report through [BannerLoader] come out of [statusFlow].
 */
internal class ProxyManager(private val context: Context, component: ConnectionComponent) {

    val statusFlow: Flow<ConnectionEvent?> = component.statusSource.statusFlow
    private val listener = BannerLoader(component)
    /**
     * Holds the arguments of the latest connectVpn call and is replaced on each call. It is null
     * until the first connect, and only this class can write it.
     */
    var cachedParams: CachedParams? = null
        private set
    /**
     * Null until the first connectVpn call. It decides which stop broadcast disconnect sends and
     * which engine isServiceActive asks.
     */
    private var engine: Class<out Service>? = null

    fun connectVpn(
        connectionConfig: VpnConnectionConfig?,
        server: Server,
        exclusionsApps: HashSet<String>?,
        connectionType: Protocol,
        appName: String,
        v2rayUrl: String,
        v2rayUrlDup: String,
        disconnectIn: Long,
        isAppPremium: Boolean,
        showButtons: Int,
    ) {
        val params = CachedParams(
            connectionConfig, server, exclusionsApps, connectionType, appName,
            v2rayUrl, v2rayUrlDup, disconnectIn, isAppPremium, showButtons
        )
        cachedParams = params
        val service = if (connectionType == Protocol.X_RAY) V2rayVPNService::class.java else OpenVPNService::class.java
        // Both statics are set whatever the protocol, so either engine reports through the same
        // BannerLoader.
        OpenVPNService.statusListener = listener
        V2rayVPNService.statusListener = listener
        engine = service
        // Both TCP protocols use ovpnTcpPort, both UDP ones use ovpnUdpPort, and IKEV2 has none.
        // X_RAY uses proxyPort, or ssPort when proxyPort is null; for example, a null proxyPort
        // with ssPort 443 gives 443. A null config or port goes into the extra as -1.
        val port = when (connectionType) {
            Protocol.OPEN_VPN_TCP, Protocol.PLANET_X_TCP -> connectionConfig?.ovpnTcpPort
            Protocol.OPEN_VPN_UDP, Protocol.PLANET_X_UDP -> connectionConfig?.ovpnUdpPort
            Protocol.X_RAY -> connectionConfig?.proxyPort ?: connectionConfig?.ssPort
            Protocol.IKEV2 -> null
        }
        val intent = Intent(context, service)
            .setAction(if (service == OpenVPNService::class.java) OpenVPNService.START_SERVICE else V2rayVPNService.START_SERVICE)
            .putExtra("protocol", connectionType.name)
            .putExtra("host", connectionConfig?.ipAddress)
            .putExtra("port", port ?: -1)
            .putExtra("appName", params.appName)
            .putExtra("isPremium", params.isPremium)
            .putExtra("actionVisibility", params.actionVisibility)
            .putExtra("timeToFinish", params.timeToDisconnectDefault)
        context.startService(intent)
    }

    fun disconnect() {
        // With no engine recorded the method returns without broadcasting.
        val command = when (engine) {
            OpenVPNService::class.java -> Intent(OpenVPNService.DISCONNECT_VPN)
            V2rayVPNService::class.java -> Intent(V2rayVPNService.COMMAND_ACTION)
                .putExtra("V2RAY_SERVICE_COMMAND_EXTRA", VpnAction.STOP_SERVICE)
            else -> return
        }
        // setPackage limits the broadcast to receivers in this app's own package.
        context.sendBroadcast(command.setPackage(context.packageName))
    }

    /**
     * Returns false before any connectVpn. Otherwise it is true whenever the chosen engine's
     * static m is anything but 1.
     */
    fun isServiceActive(): Boolean = when (engine) {
        OpenVPNService::class.java -> OpenVPNService.m != 1
        V2rayVPNService::class.java -> V2rayVPNService.m != 1
        else -> false
    }
}
