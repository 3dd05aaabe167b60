package app.util;

import vpnengine.EngineStandIn;

/**
 * Stand-in for the device's VPN check. On a device the check is the app's own
 * (VpnUtils.hasVpnInterface: an interface that is up and named tun, ppp or pptp); the engine
 * stand-ins build no tunnel device, so here the device answers whether an engine stand-in holds its
 * connection to the node open.
 */
public final class DeviceVpnConnectionChecker {
    private DeviceVpnConnectionChecker() {
    }

    public static boolean isVpnConnected() {
        return EngineStandIn.isTunnelUp();
    }
}
