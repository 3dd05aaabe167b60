package app.util

import app.connection.Protocol

/**
 * What a VPN engine service calls on every status change: the status flag (2 connecting,
 * 4 connected, 512 disconnecting, 1024 auth failed, anything else disconnected), the connection
 * id and the protocol it runs.
 */
interface LoaderListener {
    fun launchLoad(flags: Int, startId: Int, protocol: Protocol)
}
