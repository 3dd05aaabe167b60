package app.pool

/** Row of table pool_entity: the stored pool payload and its refresh and switch times. */
data class PayloadEntity(
    val id: Long,
    val fieldPayload: String?,
    val lastRefreshMillis: Long?,
    val lastSwitchActivePoolMillis: Long?,
)
