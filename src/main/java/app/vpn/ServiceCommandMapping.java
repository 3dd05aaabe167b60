/*
 * Lookup table from VpnAction ordinals to the case numbers 1 to 4 for STOP_SERVICE, MEASURE_DELAY,
 * DISCONNECT_BY_NOTIFICATION and START_SERVICE; any other constant stays 0.
 */
package app.vpn;

import app.common2.VpnAction;

// Maps VpnAction constants to switch case indices.
public abstract class ServiceCommandMapping {
   public static final int[] $SwitchMap$common$VpnAction = new int[VpnAction.values().length];

   static {
      // Each entry is filled in its own try, so a constant missing at run time (NoSuchFieldError)
      // leaves only that slot at 0 and the rest still load.
      try {
         $SwitchMap$common$VpnAction[VpnAction.STOP_SERVICE.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$common$VpnAction[VpnAction.MEASURE_DELAY.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$common$VpnAction[VpnAction.DISCONNECT_BY_NOTIFICATION.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$common$VpnAction[VpnAction.START_SERVICE.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
   }
}
