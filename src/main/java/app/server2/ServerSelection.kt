/*
 * Pairs a remembered server with a priority and an auto-connect flag.
 */
package app.server2

class ServerSelection constructor(
    val priority: Int,
    val lastUsedServer: ServerPersistent,
    val autoConnect: Boolean
) {
    /**
     * The secondary constructor uses priority 1 and no auto-connect.
     */
    constructor(lastUsedServer: ServerPersistent) : this(1, lastUsedServer, false)
}
