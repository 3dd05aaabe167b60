package app.protocol

/** Row of table vpn_protocol (id 1): the protocol the user chose. */
data class VpnProtocolRecord(
    val id: Long,
    val selectedProtocol: String,
)
