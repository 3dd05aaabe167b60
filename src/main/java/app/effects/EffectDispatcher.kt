package app.effects

import app.entity.ProtocolEntity
import app.connection.Protocol
import app.storage.DatabaseProvider

/**
 * Only Protocol.value is persisted, so restoring needs a lookup from that value.
 */
class EffectDispatcher(private val host: DatabaseProvider) {
    // Сохраняет выбранный протокол под фиксированным id 1.
    suspend fun dispatch(effect: Protocol) {
        host.database.protocolDao.insertProtocol(ProtocolEntity(id = 1, protocol = effect.value))
    }
}
