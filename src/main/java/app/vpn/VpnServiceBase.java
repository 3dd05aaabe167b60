/*
 * Abstract Android Service subclass that adds only a no-argument constructor.
 */
package app.vpn;

import android.app.Service;

public abstract class VpnServiceBase extends Service {
   public VpnServiceBase() {
      super();
   }
}
