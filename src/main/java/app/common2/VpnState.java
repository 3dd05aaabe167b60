/*
 * Static shared state: a mutable mode defaulting to VPN_MODE and one events record.
 */
package app.common2;

import model.SerializableRecord;

public abstract class VpnState {

    public static VpnMode mode = VpnMode.VPN_MODE;
    public final static SerializableRecord events = new SerializableRecord();

}
