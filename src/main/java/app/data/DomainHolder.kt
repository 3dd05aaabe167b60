/*
 * Bundles the selected server, connection status and geolocation; any of them may be null.
 */
package app.data

import app.connection.ConnectionEvent
import app.connection.Server
import geolocation.Geolocation

internal data class DomainHolder(
    val selectedServer: Server?,
    val currentStatus: ConnectionEvent?,
    val geolocation: Geolocation?
)
