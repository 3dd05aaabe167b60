package app.mapper

import app.connection.AuthFailedEvent
import app.connection.ConnectedEvent
import app.connection.ConnectingEvent
import app.connection.ConnectionEvent
import app.connection.DisconnectedEvent
import app.connection.DisconnectingEvent
import app.entity.StatusEntity

/** Turns the stored status back into its event; with none stored the connection counts as disconnected. */
object ConfigMapper {
    fun toEvent(entity: StatusEntity?): ConnectionEvent {
        if (entity == null) return DisconnectedEvent(null)
        // The flags are the engines' own (BannerLoader): a change-server disconnect is stored as 1.
        return when (entity.stateFlag) {
            2 -> ConnectingEvent(entity.connectionId, entity.updatedAt, entity.protocol)
            4 -> ConnectedEvent(entity.connectionId, entity.updatedAt, entity.protocol)
            512 -> DisconnectingEvent(entity.connectionId, entity.updatedAt, entity.protocol)
            1024 -> AuthFailedEvent(entity.connectionId, entity.updatedAt, entity.protocol)
            else -> DisconnectedEvent(entity.connectionId, entity.updatedAt, entity.protocol)
        }
    }
}
