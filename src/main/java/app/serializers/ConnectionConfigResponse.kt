/*
 * Models one server connection record decoded by kotlinx.serialization: node identity and address,
 * per-protocol ports, credential and key strings, ready-made configuration texts, capability flags
 * and an expiry value. Each @SerialName maps a snake_case key to a camelCase property. Every
 * property defaults to null, so a payload that lacks any of these keys still decodes, with that
 * field left null.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name replaces the qualified class name in the descriptor. It shows up in
 * output only as the type discriminator when the class is serialized polymorphically. The
 * is_*_supt flags and the ports are Int, so the payload must carry them as numbers, and a JSON
 * true or false there makes decoding throw.
 */
@Serializable
@SerialName("com.renleno.network.client.entity.ConnectionConfigResponse")
data class ConnectionConfigResponse(
    @SerialName("node_id")
    val nodeId: Long? = null,
    @SerialName("ip_address")
    val ipAddress: String? = null,
    @SerialName("host")
    val host: String? = null,
    @SerialName("scheme")
    val scheme: String? = null,
    @SerialName("shared_key")
    val sharedKey: String? = null,
    @SerialName("ca")
    val ca: String? = null,
    @SerialName("ovpn_tcp_port")
    val ovpnTcpPort: Int? = null,
    @SerialName("ovpn_udp_port")
    val ovpnUdpPort: Int? = null,
    @SerialName("ss_port")
    val ssPort: Int? = null,
    @SerialName("proxy_port")
    val proxyPort: Int? = null,
    @SerialName("city")
    val city: String? = null,
    @SerialName("access_user")
    val accessUser: String? = null,
    @SerialName("ss_key")
    val ssKey: String? = null,
    @SerialName("access_key")
    val accessKey: String? = null,
    @SerialName("public_key")
    val publicKey: String? = null,
    @SerialName("private_key")
    val privateKey: String? = null,
    @SerialName("connection_expires_at")
    val connectionExpiresAt: Long? = null,
    @SerialName("wireguard_config")
    val wireguardConfig: String? = null,
    @SerialName("ovpn_config")
    val ovpnConfig: String? = null,
    @SerialName("ovpn_config_tcp")
    val ovpnConfigTcp: String? = null,
    @SerialName("ovpn_config_tcp_xor")
    val ovpnConfigTcpXor: String? = null,
    @SerialName("ovpn_config_udp")
    val ovpnConfigUdp: String? = null,
    @SerialName("ovpn_config_udp_xor")
    val ovpnConfigUdpXor: String? = null,
    @SerialName("ovpn_config_cert")
    val ovpnConfigCert: String? = null,
    @SerialName("xray_config")
    val xrayConfig: String? = null,
    @SerialName("is_ike2_supt")
    val isIke2Supt: Int? = null,
    @SerialName("is_xray_supt")
    val isXraySupt: Int? = null,
    @SerialName("is_udp_supt")
    val isUdpSupt: Int? = null,
    @SerialName("is_tcp_supt")
    val isTcpSupt: Int? = null,
    @SerialName("is_udp_xor_supt")
    val isUdpXorSupt: Int? = null,
    @SerialName("is_tcp_xor_supt")
    val isTcpXorSupt: Int? = null,
    @SerialName("connection_id")
    val connectionId: Int? = null,
)
