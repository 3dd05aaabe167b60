/*
 * Persists a server selection through Room and exposes the selected_server table as a Flow. load
 * runs insertAndAwait inside a write transaction. insertAndAwait writes through refreshObserver on
 * a writable connection and then takes only the first emission of updates(), so the caller gets
 * one value read after the insert.
 */
package app.config3

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.database.RefreshObserver
import app.server2.ServerSelection
import app.webview.QueryDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex

class SelectedServerRepository(val database: RoomDatabase) : ConfigSource {
    val refreshObserver = RefreshObserver(this, 3)

    val transactionMutex = Mutex()

    // Stores the selection, then waits for the first value emitted by the selected_server table
    suspend fun insertAndAwait(serverId: ServerSelection): Any? {
        performSuspending(
            database,
            false,
            true
        ) { connection: SQLiteConnection ->
            refreshObserver.insert(connection, serverId)
        }

        // first() cancels the flow after one emission, so this returns a single snapshot rather
        // than a stream.
        return updates().first()
    }

    override suspend fun load(serverId: ServerSelection): Any? {
        return performInTransactionSuspending(
            database
        ) {
            insertAndAwait(serverId)
        }
    }

    override fun updates(): Flow<Any?> {
        // The flow emits again each time Room reports a change to the selected_server table.
        return createFlow(
            database,
            false,
            arrayOf("selected_server"),
            QueryDispatcher(15)
        )
    }
}
