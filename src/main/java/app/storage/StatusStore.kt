/*
 * Reads and writes the status row of table vpn_status through Room's SQLite statement API. observe
 * re-runs its query whenever vpn_status changes and maps one row to a StatusEntity, or emits null
 * when the table is empty. save uses INSERT OR REPLACE, so a row with an existing id is
 * overwritten rather than duplicated, and observe then emits the new values.
 */
package app.storage

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.connection.Protocol
import app.entity.StatusEntity
import kotlinx.coroutines.flow.Flow

/** The last connection status of the VPN library (table vpn_status, id 1). */
interface StatusStore {
    fun observe(): Flow<StatusEntity?>

    suspend fun save(status: StatusEntity)
}

class StatusStoreImpl(val database: RoomDatabase) : StatusStore {
    /**
     * The flow watches only vpn_status, so writes to other tables do not make it query again.
     */
    override fun observe(): Flow<StatusEntity?> = createFlow(database, false, arrayOf("vpn_status")) { db ->
        db.prepare("SELECT * FROM vpn_status LIMIT 1").use { st ->
            if (st.step()) {
                // protocol is the only nullable column, so its index is kept to test isNull before
                // the text is read.
                val protocolIndex = getColumnIndexOrThrow(st, "protocol")
                StatusEntity(
                    id = st.getLong(getColumnIndexOrThrow(st, "id")).toInt(),
                    stateFlag = st.getLong(getColumnIndexOrThrow(st, "state_flag")).toInt(),
                    connectionId = st.getLong(getColumnIndexOrThrow(st, "connection_id")).toInt(),
                    updatedAt = st.getLong(getColumnIndexOrThrow(st, "updated_at")),
                    protocol = if (st.isNull(protocolIndex)) null else Protocol.parse(st.getText(protocolIndex)),
                )
            } else {
                null
            }
        }
    }

    override suspend fun save(status: StatusEntity) {
        // Runs as a write inside a transaction, suspending instead of blocking the caller.
        performSuspending(database, false, true) { db ->
            db.prepare("INSERT OR REPLACE INTO `vpn_status` (`id`,`state_flag`,`connection_id`,`updated_at`,`protocol`) VALUES (?,?,?,?,?)").use { st ->
                st.bindLong(1, status.id.toLong())
                st.bindLong(2, status.stateFlag.toLong())
                st.bindLong(3, status.connectionId.toLong())
                st.bindLong(4, status.updatedAt)
                val protocol = status.protocol
                // A null protocol is stored as SQL NULL, which observe turns back into null.
                if (protocol == null) st.bindNull(5) else st.bindText(5, protocol.value)
                st.step()
            }
        }
    }
}
