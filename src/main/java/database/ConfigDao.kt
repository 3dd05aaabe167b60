package database

import connection.config.ConnectionConfigPersistent

/** Stores the node connection config (table connection_config). */
interface ConfigDao {
    fun insert(config: ConnectionConfigPersistent)
}
