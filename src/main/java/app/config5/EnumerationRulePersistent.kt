package app.config5

import kotlinx.serialization.Serializable

/** A protocol order and the protocol to start with; stored as JSON in table vpn_config. */
@Serializable
data class EnumerationRulePersistent(
    val enumeration: List<String>,
    val defaultProtocol: String,
)
