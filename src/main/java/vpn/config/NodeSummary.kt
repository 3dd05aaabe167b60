/*
 * Holds one server node's connection details: address, host, ports, keys, certificates and
 * ready-made ovpn, wireguard and xray config strings. Every field is nullable, so a node can be
 * built from partial data and callers must check each value before using it.
 */
package vpn.config

data class NodeSummary(
    val nodeId: Long?,
    val ipAddress: String?,
    val host: String?,
    val scheme: String?,
    val sharedKey: String?,
    val ca: String?,
    val ovpnTcpPort: Int?,
    val ovpnUdpPort: Int?,
    val ovpnConfigUdpXor: String?,
    val ovpnConfigTcpXor: String?,
    val ovpnConfigTcp: String?,
    val ovpnConfigUdp: String?,
    val ssPort: Int?,
    val proxyPort: Int?,
    val city: String?,
    val accessUser: String?,
    val accessKey: String?,

    val publicKey: String?,
    val privateKey: String?,

    val ovpnConfigCert: String?,
    val ovpnConfig: String?,
    val wireguardConfig: String?,
    val xrayConfig: String?
) {
    /**
     * Replaces the generated toString with one that lists every property in declaration order
     * under the label ConnectionConfig, so logs show that name rather than NodeSummary.
     */
    override fun toString(): String {
        return "ConnectionConfig(nodeId=$nodeId, ipAddress=$ipAddress, host=$host, scheme=$scheme, " +
            "sharedKey=$sharedKey, ca=$ca, ovpnTcpPort=$ovpnTcpPort, ovpnUdpPort=$ovpnUdpPort, " +
            "ovpnConfigUdpXor=$ovpnConfigUdpXor, ovpnConfigTcpXor=$ovpnConfigTcpXor, " +
            "ovpnConfigTcp=$ovpnConfigTcp, ovpnConfigUdp=$ovpnConfigUdp, ssPort=$ssPort, " +
            "proxyPort=$proxyPort, city=$city, accessUser=$accessUser, accessKey=$accessKey, " +
            "publicKey=$publicKey, privateKey=$privateKey, ovpnConfigCert=$ovpnConfigCert, " +
            "ovpnConfig=$ovpnConfig, wireguardConfig=$wireguardConfig, xrayConfig=$xrayConfig)"
    }
}
