/*
 * Keeps the server table in step with a list of servers, and offers single-row reads, flag updates
 * and change flows over it. sendBatch opens a transaction in which deleteServersNotIn first
 * upserts each server through updateServer and then deletes every row whose id is not in the list.
 * updateServer tries an insert through helper, and it runs UpdateServerStatement only when that
 * insert added no row. All writes use a writable connection, and the observe flows re-emit on any
 * change to the server table.
 */
package app.config3

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.appendPlaceholders

import app.query.ServerFlagStatement
import app.server2.ServerPersistent
import app.storage.GeneratedInsertAdapter
import app.webview.QueryDispatcher

import kotlinx.coroutines.flow.Flow

class ServerRepository(val database: RoomDatabase) : RemoteDataSource {
    val helper = GeneratedInsertAdapter(6)

    override suspend fun updateServerFlag(serverId: String, flag: Boolean) {
        // The flag change is done by ServerFlagStatement on a writable connection inside a
        // transaction.
        performSuspending(
            db = database,
            isReadOnly = false,
            inTransaction = true,
            ServerFlagStatement(flag, serverId)
        )
    }

    // Stores the given servers and removes all others, in one transaction
    override suspend fun sendBatch(servers: ArrayList<ServerPersistent>) {
        performInTransactionSuspending(
            database
        ) {
            // The upserts and the delete both run inside this one outer transaction.
            deleteServersNotIn(servers)
        }
    }

    // Query a server by id
    override suspend fun fetchByKey(key: String): ServerPersistent? {
        val queryResult = performSuspending(
            db = database,
            isReadOnly = true,
            inTransaction = false,
        ) { connection ->
            // Build statement
            val stmt = connection.prepare(
                "SELECT id, country_code, name, type, load, is_ike2_node_switch_available, nearest FROM server WHERE id = ?"
            )
            // finally closes the statement even when binding or reading a column throws.
            try {
                // Bind parameters
                stmt.bindText(1, key)

                // Extract results
                if (stmt.step()) {
                    // Column indexes follow the SELECT list order, and the two integer flags
                    // become true for any nonzero value.
                    ServerPersistent(
                        serverId = stmt.getText(0),
                        countryCode = stmt.getText(1),
                        serverName = stmt.getText(2),
                        serverType = stmt.getText(3),
                        load = stmt.getDouble(4),
                        isIke2SwitchAvailable = stmt.getLong(5) != 0L,
                        isNearest = stmt.getLong(6) != 0L
                    )
                } else {
                    // No row has this id, so the caller receives null.
                    null
                }
            } finally {
                stmt.close()
            }
        }

        return queryResult

    }

    // Upsert each server, then delete servers not in list
    suspend fun deleteServersNotIn(serverIds: ArrayList<ServerPersistent>) {
        // Upsert each server in its own transaction
        for (serverId in serverIds) {
            performInTransactionSuspending(
                database
            ) {
                updateServer(serverId)
            }
        }

        val ids = serverIds.map { it.serverId }

        // Build SQL with placeholders
        val sqlBuilder = StringBuilder()
        sqlBuilder.append("DELETE FROM server WHERE id NOT IN (")
        // appendPlaceholders writes one "?" per id, so three ids give "DELETE FROM server WHERE id
        // NOT IN (?,?,?)". An empty list gives "NOT IN ()", which SQLite accepts and which matches
        // every row, so all servers are deleted.
        appendPlaceholders(sqlBuilder, ids.size)
        sqlBuilder.append(")")
        val deleteSql = sqlBuilder.toString()

        // Bind server IDs
        performSuspending(
            db = database,
            isReadOnly = false,
            inTransaction = true
        ) { connection ->

            connection.prepare(deleteSql).apply {
                // SQLite parameters are 1-based, so the id at list index 0 binds to parameter 1.
                ids.forEachIndexed { index, id ->
                    bindText(index + 1, id)
                }
                // A single step runs the DELETE, because it returns no rows to iterate.
                step()
                close()
            }
        }
    }

    // Insert the server, or update its fields when the insert was ignored
    suspend fun updateServer(serverEntity: ServerPersistent) {
        val insertResult = performSuspending(
            db = database,
            isReadOnly = false,
            inTransaction = true
        ) { connection ->
            helper.insertAndReturnId(connection, serverEntity)
        }

        // -1 marks an insert that added no row, such as when a server with that id already exists.
        // In that case the existing row is overwritten field by field.
        if (insertResult == -1L) {
            performSuspending(
                db = database,
                isReadOnly = false,
                inTransaction = true,
                UpdateServerStatement(
                    serverEntity.load,
                    serverEntity.countryCode,
                    serverEntity.serverName,
                    serverEntity.serverType,
                    serverEntity.serverId,
                    serverEntity.isIke2SwitchAvailable,
                    serverEntity.isNearest
                )
            )
        }
    }

    // Observe the server table
    override fun observeItems(): Flow<Any?> {
        // Emits whenever the server table changes, and differs from observeStatus only in the
        // QueryDispatcher argument.
        return createFlow(
            db = database,
            inTransaction = false,
            tableNames = arrayOf("server"),
            QueryDispatcher(28)
        )
    }

    // Observe the server table
    override fun observeStatus(): Flow<Any?> {
        // Watches the same table as observeItems, with QueryDispatcher(29) in place of 28.
        return createFlow(
            db = database,
            inTransaction = false,
            tableNames = arrayOf("server"),
            QueryDispatcher(29)
        )
    }

}
