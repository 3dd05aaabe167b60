/*
 * Runs a single parameterized UPDATE on the server table when invoked with a connection, and it is
 * passed to performSuspending as the write step of updateServer.
 */
package app.config3

import androidx.sqlite.SQLiteConnection


/** Updates every column of the server row with the given id. */
class UpdateServerStatement(val load: Double, val countryCode: String, val name: String, val type: String, val id: String, val ike2NodeSwitchAvailable: Boolean, val nearest: Boolean) :
    Function1<SQLiteConnection, Unit> {
    override fun invoke(connection: SQLiteConnection) {
        val k2 = connection.prepare("UPDATE server SET country_code = ?, name = ?, type = ?, load = ?, is_ike2_node_switch_available = ?, nearest = ? WHERE id = ?")
        // finally closes the statement even if a bind or the step fails.
        try {
            // Bind positions follow the placeholder order in the SQL, not the constructor order,
            // so id binds last at position 7.
            k2.bindText(1, countryCode)
            k2.bindText(2, name)
            k2.bindText(3, type)
            k2.bindDouble(4, load)
            // Booleans are stored as 1 or 0, which matches fetchByKey reading any nonzero value as
            // true.
            k2.bindLong(5, if (ike2NodeSwitchAvailable) 1L else 0L)
            k2.bindLong(6, if (nearest) 1L else 0L)
            k2.bindText(7, id)
            k2.step()
        } finally {
            k2.close()
        }
    }
}
