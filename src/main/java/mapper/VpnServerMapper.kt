package mapper

import app.connection.Server
import app.server2.ServerPersistent

/** The stored server as the VPN core takes it. */
internal fun ServerPersistent.toVpnServer(): Server =
    Server(serverId, countryCode, serverName, load, serverType, isIke2SwitchAvailable, isNearest)
