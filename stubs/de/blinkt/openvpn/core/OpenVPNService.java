/*
 * Stops on any DISCONNECT_VPN broadcast, extras unread, and opens only EngineStandIn's socket, not
 * an OpenVPN tunnel.
 */
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.os.CountDownTimer;

import app.vpn.ServiceTimer;

import app.util.LoaderListener;
import vpnengine.EngineStandIn;

/**
 * Stand-in for ics-openvpn's OpenVPNService (see vpnengine.EngineStandIn): started with
 * START_SERVICE, stopped by the DISCONNECT_VPN broadcast; m is the last state flag reported.
 */
public class OpenVPNService extends EngineStandIn {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    public static final String DISCONNECT_VPN = "de.blinkt.openvpn.DISCONNECT_VPN";
    public static volatile int m = 1;
    public static volatile LoaderListener statusListener;

    @Override
    protected String stopAction() { return DISCONNECT_VPN; }

    @Override
    protected boolean isStopCommand(Intent intent) { return true; }

    @Override
    protected void setState(int flag) { m = flag; }

    @Override
    protected LoaderListener listener() { return statusListener; }

    @Override
    protected CountDownTimer sessionTimer(long millis) { return new ServiceTimer(this, millis, 1); }

    public void p(int flag) { report(flag); }
}
