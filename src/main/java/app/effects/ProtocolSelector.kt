package app.effects

import app.connection.Protocol
import app.protocol.VpnProtocolRecord
import app.storage.DatabaseProvider
import kotlinx.coroutines.flow.first

/**
 * Walks the stored protocol order (the VPN config's default enumeration rule) from the stored
 * protocol, which the interactor sets to each protocol it switches to. The order wraps round and
 * ends when it comes back to the protocol the connect began with.
 */
class ProtocolSelector(private val host: DatabaseProvider) {
    private var startProtocol: Protocol? = null

    suspend fun hasNextProtocol(startProtocol: Protocol): Boolean {
        this.startProtocol = startProtocol
        val next = following() ?: return false
        return next != startProtocol
    }

    suspend fun nextProtocol(): Protocol = following() ?: throw IllegalStateException("No protocol order stored")

    private suspend fun following(): Protocol? {
        val order = host.database.vpnConfigDao().observe().first()?.defaultEnumerationRule?.enumeration
            ?.map { Protocol.parse(it) }.orEmpty()
        if (order.isEmpty()) return null
        val stored = host.database.protocolDao().observeProtocols().first() as VpnProtocolRecord?
        val current = stored?.let { Protocol.parse(it.selectedProtocol) } ?: startProtocol
        return order[(order.indexOf(current) + 1) % order.size]
    }
}
