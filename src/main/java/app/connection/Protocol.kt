package app.connection

/**
 * The VPN protocols; value is the label stored in the database and shown in the settings list.
 */
enum class Protocol(val value: String) {
    OPEN_VPN_TCP("OpenVPN TCP"),
    OPEN_VPN_UDP("OpenVPN UDP"),
    PLANET_X_TCP("PlanetX TCP"),
    PLANET_X_UDP("PlanetX UDP"),
    X_RAY("Xray"),
    IKEV2("IKEv2");

    companion object {
        fun parse(value: String): Protocol = parseProtocol(value)
    }
}
