package app.server

import app.connection.AppPreset
import app.connection.Protocol
import app.connection.VpnConnectionConfig
import database.ConfigDao
import extensions.toEntity
import extensions.toPersistent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nodeconfig.NodeConfigFetcher

/**
 * The VPN core's node connection config: fetched for a preset, protocol and pool through
 * [dataSource], which decrypts it, and the last one used kept in table connection_config.
 */
internal class ServerRepository(val dataSource: NodeConfigFetcher, private val dao: ConfigDao) {

    fun lastConfig(): Flow<VpnConnectionConfig?> = dao.observe().map { it?.toEntity() }

    suspend fun saveConfig(config: VpnConnectionConfig) {
        dao.insert(config.toPersistent(LAST_CONFIG_ID))
    }

    /** A node config the backend does not give (null) fails the connect like any other error. */
    suspend fun fetchConnectionConfig(
        appPreset: AppPreset,
        protocol: Protocol,
        nodesPoolId: String,
        lastConnectedNodeId: Long?,
        nodeId: Long,
    ): VpnConnectionConfig {
        val response = dataSource.fetchNodeConfig(appPreset, protocol, nodesPoolId, lastConnectedNodeId, nodeId)
            ?: throw IllegalStateException("No node config for $appPreset and $protocol")
        return VpnConnectionConfig(
            response.nodeId ?: -1L, response.ipAddress.orEmpty(), response.host.orEmpty(), response.scheme,
            response.sharedKey, response.ca, response.ovpnTcpPort, response.ovpnUdpPort, response.ssPort,
            response.proxyPort, response.city.orEmpty(), response.accessUser.orEmpty(), response.accessKey.orEmpty(),
            response.connectionExpiresAt, response.publicKey, response.privateKey, response.ovpnConfig, response.wireguardConfig,
            response.xrayConfig, response.isIke2Supt, response.isXraySupt, response.isUdpSupt, response.isTcpSupt,
            response.isUdpXorSupt, response.isTcpXorSupt,
        ).also { saveConfig(it) }
    }

    private companion object {
        const val LAST_CONFIG_ID = 1
    }
}
