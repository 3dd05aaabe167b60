package extensions

import app.connection.VpnConnectionConfig
import connection.config.ConnectionConfigPersistent

/** The stored node connection config as the VPN core uses it; the row's id is left behind. */
internal fun ConnectionConfigPersistent.toEntity() = VpnConnectionConfig(
    nodeId, ipAddress, host, scheme, sharedKey, caCert, ovpnTcpPort, ovpnUdpPort, ssPort, proxyPort, city,
    accessUser, accessKey, expireSeconds, publicKey, privateKey, ovpnConfig, wireguardConfig, xrayConfig,
    isIke2Supported, isXraySupported, isUdpSupported, isTcpSupported, isUdpXorSupported, isTcpXorSupported,
)

/** The row stored for a config under [connectionId]; absent texts become empty and absent ports -1. */
internal fun VpnConnectionConfig.toPersistent(connectionId: Int) = ConnectionConfigPersistent(
    connectionId, nodeId, ipAddress, host, scheme.orEmpty(), sharedKey.orEmpty(), ca, ovpnTcpPort, ovpnUdpPort,
    ssPort ?: -1, proxyPort ?: -1, city, accessUser, accessKey, publicKey, privateKey, expireSeconds ?: 0,
    ovpnConfig, wireguardConfig, xrayConfig, isIke2Supt, isXraySupt, isUdpSupt, isTcpSupt, isUdpXorSupt, isTcpXorSupt,
)
