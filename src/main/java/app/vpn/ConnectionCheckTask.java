/*
 * Periodic timer task that checks whether the V2Ray tunnel reaches the network by measuring
 * outbound delay to a check URL, falling back to a second URL when the first fails. A run counter
 * and a connected flag are shared with the creator through one-element arrays, so this state
 * survives from run to run. When a measurement succeeds and the flag is not yet set, the task
 * calls V2rayVPNService.a, sets the flag and cancels the timer. A fourth run without success calls
 * c(1), cancels the timer and stops the core.
 */
package app.vpn;

import app.common2.VpnState;

import config.ConnectionConfig;

import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import libv2ray.Libv2ray;

import logging.ConnectionLogger;

import app.vpn2.VpnUtils;

public final class ConnectionCheckTask extends TimerTask {
   /**
    * One-element array shared with the creator; index 0 records whether a successful check has
    * already been handled.
    */
   public final boolean[] connectedFlags;
   public final V2rayVPNService service;
   public final Timer timer;
   /**
    * One-element array shared with the creator; index 0 counts the runs of this task and is
    * incremented at the start of each run.
    */
   public final int[] tickCounter;

   public ConnectionCheckTask(V2rayVPNService service, int[] tickCounter, boolean[] connectedFlags, Timer timer) {
      super();
      this.service = service;
      this.tickCounter = tickCounter;
      this.connectedFlags = connectedFlags;
      this.timer = timer;
   }

   public void run() {
      V2rayVPNService service = this.service;
      ConnectionLogger logger = service.j;
      int[] counter = this.tickCounter;
      counter[0]++;
      Timer timer = this.timer;
      // Delays are measured only while a VPN interface exists; otherwise the run still counts
      // toward the give-up check at the end.
      if (VpnUtils.hasVpnInterface()) {
         ConnectionConfig config = VpnState.config;
         StringBuilder urlMessage = new StringBuilder("v2RayCheckConnectionUrlDup = ");
         urlMessage.append(config.checkConnectionUrlDup);
         logger.log(urlMessage.toString(), new ArrayList());
         String checkUrl = config.checkConnectionUrl;
         // -1 means "no delay measured", so an exception leaves the value negative and the branch
         // below treats it as a failed check.
         long dupDelay = -1L;
         long delay = -1L;

         try {
            delay = Libv2ray.measureOutboundDelay(service.f.e, checkUrl);
            StringBuilder pingMessage = new StringBuilder("Connection: V2rayVpnService ==> isConnectedToServer ==> ping ==> ");
            pingMessage.append(delay);
            logger.log(pingMessage.toString(), new ArrayList());
         } catch (Exception e) {
            StringBuilder errorMessage = new StringBuilder("Connection: V2rayVpnService ==> isConnectedToServer ==> error ==> ");
            errorMessage.append(e.toString());
            logger.log(errorMessage.toString(), new ArrayList());
            e.printStackTrace();
         }

         boolean[] flags = this.connectedFlags;
         if (delay >= 0L) {
            // The flag guard ensures a success is handled once; returning here also skips the
            // give-up check, which could not fire anyway with the flag set.
            if (flags[0]) {
               return;
            }

            V2rayVPNService.a(service);
            flags[0] = true;
            timer.cancel();
         } else {
            // The primary check failed, so the duplicate URL is measured the same way.
            String dupUrl = VpnState.config.checkConnectionUrlDup;

            try {
               dupDelay = Libv2ray.measureOutboundDelay(service.f.e, dupUrl);
               StringBuilder pingMessage = new StringBuilder("Connection: V2rayVpnService ==> isConnectedToServerDup ==> ping ==> ");
               pingMessage.append(dupDelay);
               logger.log(pingMessage.toString(), new ArrayList());
            } catch (Exception e) {
               StringBuilder errorMessage = new StringBuilder("Connection: V2rayVpnService ==> isConnectedToServerDup ==> error ==> ");
               errorMessage.append(e.toString());
               logger.log(errorMessage.toString(), new ArrayList());
               e.printStackTrace();
            }

            if (dupDelay >= 0L) {
               if (flags[0]) {
                  return;
               }

               V2rayVPNService.a(service);
               flags[0] = true;
               timer.cancel();
            }
         }
      }

      // Gives up on the fourth check.
      if (counter[0] == 4 && !this.connectedFlags[0]) {
         int serviceMode = V2rayVPNService.m;
         service.c(1);
         timer.cancel();
         service.d.stopCore(true);
      }

   }
}
