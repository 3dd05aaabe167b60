package vpnengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.CountDownTimer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.connection.Protocol;
import app.util.LoaderListener;

/**
 * Stand-in for the VPN engines (ics-openvpn, the Xray library), which can't be had here. It builds
 * no tunnel device: a start opens a TCP connection to the node's address and port and counts as
 * connected once the node answers with its first byte; a refused or closed connection, or a node
 * given no port, ends disconnected. The stop command closes it. Each change is reported as the
 * engines report it: flag 2 connecting, 4 connected, 1 disconnected. While connected the tunnel
 * counts as up for the device's VPN check (app.util.DeviceVpnConnectionChecker).
 */
public abstract class EngineStandIn extends VpnService {
    private BroadcastReceiver stopReceiver;
    private volatile Socket tunnel;
    private static volatile boolean tunnelUp;
    private volatile boolean stopped;
    private Protocol protocol = Protocol.X_RAY;
    private int connectionId;
    private CountDownTimer timer;

    protected abstract String stopAction();

    protected abstract boolean isStopCommand(Intent intent);

    protected abstract void setState(int flag);

    protected abstract LoaderListener listener();

    /** The engine's session timer: after millis it reports 512 (disconnecting). */
    protected abstract CountDownTimer sessionTimer(long millis);

    @Override
    public void onCreate() {
        super.onCreate();
        stopReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isStopCommand(intent)) stopCore();
            }
        };
        registerReceiver(stopReceiver, new IntentFilter(stopAction()), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return START_NOT_STICKY;
        protocol = Protocol.valueOf(intent.getStringExtra("protocol"));
        connectionId = startId;
        final String host = intent.getStringExtra("host");
        final int port = intent.getIntExtra("port", -1);
        stopped = false;
        long timeToFinish = intent.getLongExtra("timeToFinish", 0L);
        if (timeToFinish > 0L) timer = sessionTimer(timeToFinish).start();
        report(2);
        new Thread(() -> run(host, port), "engine-stand-in").start();
        return START_NOT_STICKY;
    }

    private void run(String host, int port) {
        if (host == null || port < 0) {
            if (timer != null) timer.cancel();
            report(1);
            stopSelf();
            return;
        }
        try {
            Socket socket = new Socket();
            tunnel = socket;
            socket.connect(new InetSocketAddress(host, port), 5000);
            if (socket.getInputStream().read() < 0) throw new IOException("node closed the connection");
            if (!stopped) {
                tunnelUp = true;
                report(4);
            }
            // Stays connected until the node closes or the stop command closes the socket.
            while (socket.getInputStream().read() >= 0) { }
        } catch (IOException ignored) {
        }
        tunnelUp = false;
        if (!stopped) {
            stopped = true;
            if (timer != null) timer.cancel();
            report(1);
            stopSelf();
        }
    }

    private void stopCore() {
        if (stopped) return;
        stopped = true;
        if (timer != null) timer.cancel();
        tunnelUp = false;
        Socket socket = tunnel;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        report(1);
        stopSelf();
    }

    /** Whether an engine holds its connection to the node open (connected and not stopped). */
    public static boolean isTunnelUp() {
        return tunnelUp;
    }

    protected void report(int flag) {
        setState(flag);
        LoaderListener listener = listener();
        if (listener != null) listener.launchLoad(flag, connectionId, protocol);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
