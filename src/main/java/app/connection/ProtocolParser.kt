/*
 * Maps exact, case-sensitive protocol labels to Protocol; any other string, e.g. "ikev2", yields
 * X_RAY.
 */
package app.connection

internal fun parseProtocol(value: String): Protocol = when (value) {
    "IKEv2" -> Protocol.IKEV2
    "PlanetX TCP" -> Protocol.PLANET_X_TCP
    "PlanetX UDP" -> Protocol.PLANET_X_UDP
    "OpenVPN TCP" -> Protocol.OPEN_VPN_TCP
    "OpenVPN UDP" -> Protocol.OPEN_VPN_UDP
    else -> Protocol.X_RAY
}
