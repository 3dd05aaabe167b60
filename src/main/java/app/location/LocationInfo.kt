package app.location

import app.connection.Protocol

/**
 * A protocol rule of the VPN config: the order in which protocols are tried and the one to start
 * with (value).
 */
class LocationInfo(
    val enumeration: List<Protocol>,
    @JvmField val value: Protocol?,
)
