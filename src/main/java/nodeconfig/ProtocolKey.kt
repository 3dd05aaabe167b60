package nodeconfig

/** The backend's names of the protocols a node config is asked for. */
enum class ProtocolKey(val serverKey: String) {
    IKE_2("ike2"),
    TCP("tcp"),
    UDP("udp"),
    X_RAY("xray"),
    TCP_XOR("tcp_xor"),
    UDP_XOR("udp_xor"),
}
