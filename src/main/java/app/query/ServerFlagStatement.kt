package app.query

import androidx.sqlite.SQLiteConnection

/** Sets the favourite flag of the server row with the given id. */
class ServerFlagStatement(val flag: Boolean, val serverId: String) : Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare("UPDATE server SET favourite = ? WHERE id = ?")
        try {
            statement.bindLong(1, if (flag) 1L else 0L)
            statement.bindText(2, serverId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
