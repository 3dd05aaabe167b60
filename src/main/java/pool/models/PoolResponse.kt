/*
 * Wraps a nullable list of connection configs plus two cache values read from snake_case keys.
 */
package pool.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PoolResponse(
    val data: List<ConnectionConfigResponse>? = null,
    @SerialName("read_nodes_cache")
    val readNodesCache: Long? = null,
    @SerialName("read_url_cache")
    val readUrlCache: Long? = null
)
