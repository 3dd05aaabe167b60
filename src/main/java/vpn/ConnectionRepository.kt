package vpn

import app.connection.ConnectionState
import belnolin.FlowRepository
import kotlinx.coroutines.flow.Flow

/**
 * The VPN's connection state for the ads code: the core's status stream as connection states
 * (FlowRepository.flowOf), read at the moment an ad is to be shown.
 */
class ConnectionRepository(private val flowRepository: FlowRepository) {

    @Suppress("UNCHECKED_CAST")
    fun connectionState(): Flow<ConnectionState> = flowRepository.flowOf() as Flow<ConnectionState>
}
