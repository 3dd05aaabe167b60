/*
 * Builds, at class initialisation, an array indexed by ConnectionStatus ordinal that gives each of
 * the five listed statuses a case number from 1 to 5.
 */
package app.screen;

import app.vpn.ConnectionStatus;

// Switch table from ConnectionStatus ordinals to case indices.
public abstract class ConnectionStateMapping {
    public static final int[] $SwitchMap$app$vpn$ConnectionStatus;

    static {
        // Sized to every enum constant, so any status not assigned below stays 0, which matches no
        // case.
        int[] mapping = new int[ConnectionStatus.values().length];
        // Each entry has its own guard, so a constant missing at runtime raises NoSuchFieldError
        // only for that entry, and that entry stays 0.
        try {
            mapping[ConnectionStatus.DisconnectedChangeServer.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ConnectionStatus.Disconnected.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ConnectionStatus.Connecting.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ConnectionStatus.Connected.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ConnectionStatus.Disconnecting.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$vpn$ConnectionStatus = mapping;
    }
}
