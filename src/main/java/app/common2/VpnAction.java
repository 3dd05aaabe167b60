/*
 * Four actions: start or stop the service, measure delay, notification disconnect.
 */
package app.common2;

public enum VpnAction {
    START_SERVICE, STOP_SERVICE, MEASURE_DELAY, DISCONNECT_BY_NOTIFICATION;
}
