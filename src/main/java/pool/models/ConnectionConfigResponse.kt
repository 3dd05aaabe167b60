/*
 * Holds one node's connection settings decoded with kotlinx.serialization: addresses and ports,
 * keys, an expiry value, ready-made config texts for several protocols, and integer support flags.
 * Each property is nullable and defaults to null, so a key absent from the input decodes as null
 * instead of failing.
 */
package pool.models

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionConfigResponse (
    val nodeId: Long? = null,
    val nodePoolId: String? = null,
    val ipAddress: String? = null,
    val host: String? = null,
    val scheme: String? = null,
    val sharedKey: String? = null,
    val ca: String? = null,
    val ovpnTcpPort: Int? = null,
    val ovpnUdpPort: Int? = null,
    val ssPort: Int? = null,
    val proxyPort: Int? = null,
    val city: String? = null,
    val accessUser: String? = null,
    val ssKey: String? = null,
    val accessKey: String? = null,
    val publicKey: String? = null,
    val privateKey: String? = null,
    val expire: Long? = null,
    val wireguardConfig: String? = null,
    val ovpnConfig: String? = null,
    val ovpnConfigTcp: String? = null,
    val ovpnConfigTcpXor: String? = null,
    val ovpnConfigUdp: String? = null,
    val ovpnConfigUdpXor: String? = null,
    val ovpnConfigCert: String? = null,
    val xrayConfig: String? = null,
    val isIke2Supt: Int? = null,
    val isXraySupt: Int? = null,
    val isUdpSupt: Int? = null,
    val isTcpSupt: Int? = null,
    val isUdpXorSupt: Int? = null,
    val isTcpXorSupt: Int? = null
)
