package database

import connection.config.ConnectionConfigPersistent
import kotlinx.coroutines.flow.Flow

/** Stores the node connection config (table connection_config). */
interface ConfigDao {
    fun insert(config: ConnectionConfigPersistent)

    fun observe(): Flow<ConnectionConfigPersistent?>
}
