/*
 * Stops only when the command broadcast carries VpnAction.STOP_SERVICE, connects through
 * EngineStandIn's plain socket rather than an Xray core, and its Logger just writes to logcat.
 */
package dev.dev7.lib.v2ray.services;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;

import app.vpn.ServiceTimer;

import app.common2.VpnAction;
import app.util.LoaderListener;
import vpnengine.EngineStandIn;

/**
 * Stand-in for the Xray library's V2rayVPNService (see vpnengine.EngineStandIn): started with
 * START_SERVICE, stopped by the command broadcast carrying VpnAction.STOP_SERVICE; m is the last
 * state flag reported.
 */
public class V2rayVPNService extends EngineStandIn {
    public static final String START_SERVICE = "V2RAY_SERVICE_START";
    public static final String COMMAND_ACTION = "V2RAY_SERVICE_COMMAND_INTENT";
    public static volatile int m = 1;
    public static volatile LoaderListener statusListener;
    public final Logger j = new Logger();
    public CountDownTimer k;

    public static final class Logger {
        public void log(String message, ArrayList<?> args) { Log.d("V2rayVPNService", message); }
    }

    @Override
    protected String stopAction() { return COMMAND_ACTION; }

    @Override
    protected boolean isStopCommand(Intent intent) {
        return intent.getSerializableExtra("V2RAY_SERVICE_COMMAND_EXTRA") == VpnAction.STOP_SERVICE;
    }

    @Override
    protected void setState(int flag) { m = flag; }

    @Override
    protected LoaderListener listener() { return statusListener; }

    @Override
    protected CountDownTimer sessionTimer(long millis) { return k = new ServiceTimer(this, millis, 0); }

    public void c(int flag) { report(flag); }
}
