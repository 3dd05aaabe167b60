package app.entity

import app.connection.Protocol

/** Row of table vpn_status (id 1): the last connection status, kept by its state flag. */
data class StatusEntity(
    val id: Int,
    val stateFlag: Int,
    val connectionId: Int,
    val updatedAt: Long,
    val protocol: Protocol?,
)
