/*
 * Row of table selected_server (id 1): the chosen server, stored as JSON, and whether it is the last used one.
 */
package app.server2

class ServerSelection constructor(
    val id: Int,
    val connected: ServerPersistent,
    val lastUsedServer: Boolean
) {
    /**
     * The secondary constructor uses id 1 and lastUsedServer false.
     */
    constructor(connected: ServerPersistent) : this(1, connected, false)
}
