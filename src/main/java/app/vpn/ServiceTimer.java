/*
 * Countdown timer with a one-second tick that serves a V2rayVPNService for kind 0 and an
 * OpenVPNService for any other kind. Each tick logs the remaining milliseconds under the
 * "TimerServiceTick" tag. On finish, the V2Ray variant logs, cancels the service's k and calls
 * c(512), while the OpenVPN variant calls p(512).
 */
package app.vpn;

import android.net.VpnService;
import android.os.CountDownTimer;
import android.util.Log;

import de.blinkt.openvpn.core.OpenVPNService;

import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.util.ArrayList;

public final class ServiceTimer extends CountDownTimer {
   /**
    * Must agree with the runtime type of service, since onFinish casts it without checking.
    */
   public final int kind;
   public final VpnService service;

   public ServiceTimer(VpnService service, long millisInFuture, int kind) {
      // millisInFuture is the total duration; e.g. 60000 gives roughly one onTick per second for a
      // minute before onFinish.
      super(millisInFuture, 1000L);
      this.kind = kind;
      this.service = service;
   }

   public void onFinish() {
      switch (this.kind) {
         case 0:
            V2rayVPNService v2rayService = (V2rayVPNService)this.service;
            v2rayService.j.log("Connection: V2rayCoreManager -> makeDurationTimer => onFinish", new ArrayList());
            v2rayService.k.cancel();
            v2rayService.c(512);
            break;
         default:
            OpenVPNService openVpnService = (OpenVPNService)this.service;
            openVpnService.p(512);
      }

   }

   public void onTick(long millisUntilFinished) {
      switch (this.kind) {
         case 0:
            StringBuilder v2rayMessage = new StringBuilder("timer tick (V2Ray) ");
            v2rayMessage.append(millisUntilFinished);
            Log.d("TimerServiceTick", v2rayMessage.toString());
            break;
         default:
            StringBuilder openVpnMessage = new StringBuilder("timer tick (OpenVpn) ");
            openVpnMessage.append(millisUntilFinished);
            Log.d("TimerServiceTick", openVpnMessage.toString());
      }

   }
}
