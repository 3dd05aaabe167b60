package app.config3

import androidx.room.RoomDatabase
import androidx.room.coroutines.FlowUtil
import androidx.room.util.DBUtil
import androidx.sqlite.SQLiteConnection
import app.database.RefreshObserver
import app.platform.NetworkUtils
import app.server2.ServerSelection
import app.webview.DispatchingFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class SelectedServerRepository(val database: RoomDatabase) : SelectedServerDao {
    val refreshObserver = RefreshObserver(this, 3)

    val transactionMutex = NetworkUtils()

    // Stores the selection, then waits for the first value emitted by the selected_server table
    suspend fun insertAndAwait(serverId: ServerSelection): Any? {
        // Runs as its own write transaction and finishes before the flow below is read, so the
        // first value already includes this selection.
        DBUtil.performSuspending(
            database,
            false,
            true
        ) { connection: SQLiteConnection ->
            refreshObserver.insert(connection, serverId)
        }

        // Only the first emission is taken; later changes to selected_server are not awaited.
        return updates().first()
    }

    override suspend fun awaitSelectedServer(serverId: ServerSelection): Any? {
        // The insert and the first read both run inside this outer transaction.
        return DBUtil.performInTransactionSuspending(
            database
        ) {
            insertAndAwait(serverId)
        }
    }

    override fun updates(): Flow<Any?> {
        return FlowUtil.createFlow(
            database,
            false,
            arrayOf("selected_server"),
            DispatchingFunction(
                this,
                10
            )
        )
    }
}
