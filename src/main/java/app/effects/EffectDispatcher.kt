/*
 * Saves the chosen VPN protocol through the database DAO, and exposes a ProtocolSelector built on
 * the same database provider.
 */
package app.effects

import app.connection.Protocol
import app.protocol.VpnProtocolRecord
import app.storage.DatabaseProvider

class EffectDispatcher(private val host: DatabaseProvider) {
    val protocolSelector = ProtocolSelector(host)

    // Сохраняет выбранный протокол под фиксированным id 1.
    suspend fun dispatch(effect: Protocol) {
        host.database.protocolDao().insertProtocol(VpnProtocolRecord(id = 1, selectedProtocol = effect.value))
    }
}
