package app.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.server2.ServerPersistent
import app.server2.ServerSelection
import kotlinx.serialization.json.Json

/**
 * Insert adapter of a DAO ([owner]); [tableIndex] 3 writes the selected_server row, with the chosen
 * server stored as JSON text.
 */
class RefreshObserver(
  val owner: Any,
  val tableIndex: Int,
) : EntityInsertAdapter<ServerSelection>() {
  override fun createQuery(): String = "INSERT OR REPLACE INTO `selected_server` (`id`,`connected`,`last_used_server`) VALUES (?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: ServerSelection) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, Json.encodeToString(ServerPersistent.serializer(), entity.connected))
    statement.bindLong(3, if (entity.lastUsedServer) 1L else 0L)
  }
}
