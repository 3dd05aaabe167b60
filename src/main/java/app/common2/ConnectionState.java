/*
 * Three connection states: connected, connecting and disconnected.
 */
package app.common2;

public enum ConnectionState {
    CONNECTED, CONNECTING, DISCONNECTED;
}
