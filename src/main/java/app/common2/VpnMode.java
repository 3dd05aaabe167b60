/*
 * Two operating modes; VpnState.mode starts at VPN_MODE.
 */
package app.common2;

public enum VpnMode {
    VPN_MODE, PROXY_MODE
}
