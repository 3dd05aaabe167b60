/*
 * Builds, once at class load, a table from each ConnectionStatus ordinal to a fixed case number,
 * Connected 1 through DisconnectedChangeServer 5, so a switch branches on these numbers rather
 * than on raw ordinals.
 */
package app.data;

import app.vpn.ConnectionStatus;

// Maps ConnectionStatus ordinals to switch case indices.
public abstract class ConnectionStateMap {
    public static final int[] $SwitchMap$app$data$VpnStatus;

    static {
        // Sized by the enum's current length; an ordinal with no entry stays 0 and matches no
        // case.
        int[] mapping = new int[ConnectionStatus.values().length];
        // Each store catches NoSuchFieldError, so a constant absent at run time leaves its slot at
        // 0 instead of failing class initialisation.
        try {
            mapping[ConnectionStatus.Connected.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ConnectionStatus.Connecting.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ConnectionStatus.Disconnected.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ConnectionStatus.Disconnecting.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ConnectionStatus.DisconnectedChangeServer.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$data$VpnStatus = mapping;
    }
}
