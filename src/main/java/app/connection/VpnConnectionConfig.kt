/*
 * Immutable settings for one node: address, host, credentials, optional per-protocol ports and
 * configs, and nullable Int support flags.
 */
package app.connection

/**
 * The generated equals, hashCode and copy cover all 25 constructor properties.
 */
internal data class VpnConnectionConfig(
    val nodeId: Long,
    val ipAddress: String,
    val host: String,
    val scheme: String?,
    val sharedKey: String?,
    val ca: String?,
    val ovpnTcpPort: Int?,
    val ovpnUdpPort: Int?,
    val ssPort: Int?,
    val proxyPort: Int?,
    val city: String,
    val accessUser: String,
    val accessKey: String,
    val expireSeconds: Long?,
    val publicKey: String?,
    val privateKey: String?,
    val ovpnConfig: String?,
    val wireguardConfig: String?,
    val xrayConfig: String?,
    val isIke2Supt: Int?,
    val isXraySupt: Int?,
    val isUdpSupt: Int?,
    val isTcpSupt: Int?,
    val isUdpXorSupt: Int?,
    val isTcpXorSupt: Int?,
)
