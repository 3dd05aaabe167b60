/*
 * Single broadcast receiver whose behaviour depends on a kind fixed at construction; it casts its
 * target to match. The command branch reads a serialized VpnAction extra and forwards it to the
 * V2Ray service or to the service's CertLoader. The connectivity branch updates the monitor's flag
 * and, on a reconnect, restarts unfinished requests under the listener's lock. The Orbot branch
 * logs the intent's extras and, when Orbot reports ON, passes the SOCKS host and port to each
 * listener.
 */
package app.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.n_2;

import app.common2.VpnAction;

import connectivity.NetworkMonitor;
import connectivity.RequestTracker;

import de.blinkt.openvpn.core.c;

import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import loader.CertLoader;

import proxy.PrefsCache;
import proxy.ProxyListener;
import proxy.ProxyType;

import request.Request;

import tor.HttpRequest;

import util.CollectionSnapshots;

// kind 0: V2Ray service commands, 1: connectivity changes, otherwise: Orbot status broadcasts.
public final class MultiStatusReceiver extends BroadcastReceiver {
   /**
    * Must agree with the runtime type of target, since each branch casts target without checking.
    */
   public final int kind;
   public final Object target;

   public MultiStatusReceiver(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   public void onReceive(Context context, Intent intent) {
      switch (this.kind) {
         case 0:
            V2rayVPNService service = (V2rayVPNService)this.target;

            // Any exception while reading or acting on the command, such as a ClassCastException
            // from an extra of another type, is caught and ignored, so the command is simply
            // dropped.
            try {
               VpnAction command = (VpnAction)intent.getSerializableExtra("V2RAY_SERVICE_COMMAND_EXTRA");
               // Null is checked first because switching on a null enum throws
               // NullPointerException.
               if (command != null) {
                  switch (command) {
                     case STOP_SERVICE:
                        // STOP_SERVICE acts only when the service's CertLoader is present; it
                        // calls c(1) before stopCore(true).
                        if (service.d != null) {
                           service.c(1);
                           service.d.stopCore(true);
                        }
                        break;
                     case MEASURE_DELAY:
                        CertLoader loader = service.d;
                        if (loader != null) {
                           loader.measureDelay();
                        }
                        break;
                     case DISCONNECT_BY_NOTIFICATION:
                        int serviceMode = V2rayVPNService.m;
                        service.c(512);
                        break;
                     // START_SERVICE and any other action fall through here and do nothing.
                     default:
                        break;
                  }
               }
            } catch (Exception e) {
            }
            break;
         case 1:
            NetworkMonitor monitor = (NetworkMonitor)this.target;
            // The previous state is saved before isConnected overwrites it, so only a real
            // transition, false to true or true to false, logs and reaches the restart below.
            boolean wasConnected = monitor.connected;
            monitor.connected = NetworkMonitor.isConnected(context);
            if (wasConnected != ((NetworkMonitor)this.target).connected) {
               // The debug message is built only when the "ConnectivityMonitor" tag is loggable at
               // level 3, Log.DEBUG.
               if (Log.isLoggable("ConnectivityMonitor", 3)) {
                  StringBuilder message = new StringBuilder("connectivity changed, isConnected: ");
                  message.append(((NetworkMonitor)this.target).connected);
                  Log.d("ConnectivityMonitor", message.toString());
               }

               NetworkMonitor changedMonitor = (NetworkMonitor)this.target;
               CertLoader listener = changedMonitor.listener;
               // Only a transition to connected restarts requests; losing the connection just
               // updates the flag.
               if (changedMonitor.connected) {
                  synchronized ((n_2)listener.lock) {
                     RequestTracker tracker = (RequestTracker)listener.requestTracker;
                     Iterator requestIterator = CollectionSnapshots.snapshot((Set)tracker.requests).iterator();

                     while(requestIterator.hasNext()) {
                        Request request = (Request)requestIterator.next();
                        // Completed or cleared requests are left alone. Each other request is
                        // cleared and then begun at once, unless the tracker is paused, in which
                        // case it is queued in pendingRequests.
                        if (!request.isComplete() && !request.isCleared()) {
                           request.clear();
                           if (!tracker.paused) {
                              request.begin();
                           } else {
                              ((ArrayList)tracker.pendingRequests).add(request);
                           }
                        }
                     }
                  }
               }
            }
            break;
         default:
            Set listeners = (HashSet)((HttpRequest)this.target).listeners;
            // Only broadcasts with Orbot's STATUS action are handled; any other action is ignored.
            if (TextUtils.equals(intent.getAction(), "org.torproject.android.intent.action.STATUS")) {
               Iterator statusIterator = listeners.iterator();

               // For each registered listener, the extras are rebuilt as key - 'value' entries
               // joined with no separator, with null values written as null, and passed to c.e.
               // For example, key k with value 5 gives "k - '5'".
               while(statusIterator.hasNext()) {
                  statusIterator.next();
                  StringBuilder extras = new StringBuilder();
                  Iterator keyIterator = intent.getExtras().keySet().iterator();

                  while(keyIterator.hasNext()) {
                     String key = (String)keyIterator.next();
                     Object value = intent.getExtras().get(key);
                     Locale locale = Locale.ENGLISH;
                     StringBuilder entry = new StringBuilder(key + " - '");
                     String valueText;
                     if (value == null) {
                        valueText = "null";
                     } else {
                        valueText = value.toString();
                     }

                     entry.append(valueText);
                     entry.append('\'');
                     extras.append(entry.toString());
                  }

                  StringBuilder statusMessage = new StringBuilder("Got Orbot status: ");
                  statusMessage.append(extras);
                  c.e(statusMessage.toString());
               }

               String status = intent.getStringExtra("org.torproject.android.intent.extra.STATUS");
               if (TextUtils.equals(status, "ON")) {
                  // The port defaults to 9050 when the extra is absent, and a missing or empty
                  // host becomes the loopback address 127.0.0.1.
                  int port = intent.getIntExtra("org.torproject.android.intent.extra.SOCKS_PROXY_PORT", 9050);
                  String host = intent.getStringExtra("org.torproject.android.intent.extra.SOCKS_PROXY_HOST");
                  if (TextUtils.isEmpty(host)) {
                     host = "127.0.0.1";
                  }

                  Iterator proxyIterator = listeners.iterator();

                  // Each listener removes its prefs' pending timeoutRunnable, switches its prefs
                  // to a SOCKS5 proxy at host and port, and is then removed from the HttpRequest
                  // instance.
                  while(proxyIterator.hasNext()) {
                     ProxyListener proxyListener = (ProxyListener)proxyIterator.next();
                     PrefsCache prefs = proxyListener.prefs;
                     prefs.handler.removeCallbacks(prefs.timeoutRunnable);
                     prefs.setProxy(ProxyType.SOCKS5, host, Integer.toString(port), false);
                     HttpRequest.getInstance().removeListener(proxyListener);
                  }
               } else if (TextUtils.equals(status, "STARTS_DISABLED")) {
                  // STARTS_DISABLED only logs through c.p once per listener and sets no proxy; any
                  // other status value is ignored.
                  Iterator disabledIterator = listeners.iterator();

                  while(disabledIterator.hasNext()) {
                     disabledIterator.next();
                     c.p("Orbot integration for external applications is disabled. Waiting %ds before connecting to the default port. Enable external app integration in Orbot or use Socks v5 config instead of Orbot to avoid this delay.");
                  }
               }
            }
      }

   }
}
