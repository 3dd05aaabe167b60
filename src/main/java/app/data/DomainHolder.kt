package app.data

import app.common.Server
import app.connection.ConnectionStatus
import geolocation.Geolocation

/**
 * Each field may be null independently of the others.
 */
internal data class DomainHolder(
    val selectedServer: Server?,
    val currentStatus: ConnectionStatus?,
    val geolocation: Geolocation?
)
