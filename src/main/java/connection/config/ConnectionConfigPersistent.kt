/*
 * Holds one immutable record per connection: node address, ports, keys and credentials, optional
 * per-protocol configuration text, and nullable integer support flags.
 */
package connection.config

/**
 * As a data class it gets value equality, hashCode and copy over every property, and null marks an
 * absent port, certificate, key or config.
 */
data class ConnectionConfigPersistent(
    val connectionId: Int,
    val nodeId: Long,
    val ipAddress: String,
    val host: String,
    val scheme: String,
    val sharedKey: String,
    val caCert: String?,
    val ovpnTcpPort: Int?,
    val ovpnUdpPort: Int?,
    val ssPort: Int,
    val proxyPort: Int,
    val city: String,
    val accessUser: String,
    val accessKey: String,
    val publicKey: String?,
    val privateKey: String?,
    val expireSeconds: Long,
    val ovpnConfig: String?,
    val wireguardConfig: String?,
    val xrayConfig: String?,
    val isIke2Supported: Int?,
    val isXraySupported: Int?,
    val isUdpSupported: Int?,
    val isTcpSupported: Int?,
    val isUdpXorSupported: Int?,
    val isTcpXorSupported: Int?,
)
