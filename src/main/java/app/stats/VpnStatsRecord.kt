package app.stats

/** Row of table vpn_stats: the longest connection and the number of connections. */
data class VpnStatsRecord(
    val id: Long,
    val maxConnectDuration: Long,
    val connectionCount: Long,
)
