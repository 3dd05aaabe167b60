/*
 * Config variant that wraps a mutable list of VPN connection configs, kept as the very list passed
 * in.
 */
package app.connection;

import java.util.ArrayList;


public final class ListValue extends ExternalConfig {
    public final ArrayList<VpnConnectionConfig> items;

    public ListValue(ArrayList<VpnConnectionConfig> items) {
        this.items = items;
    }
}
