/*
 * Stores each new VPN connection event as the current status and keeps running connection stats.
 * updateStatus reads the previously stored status and compares it with the incoming event. One
 * protocol-switch pattern is dropped entirely. A connected-to-ending transition raises the stored
 * maximum session duration and the connection count, at most once per second via allowUpdate. In
 * every case that is not dropped, the new event is then saved, and it becomes the last status for
 * the next call.
 */
package app.vpn5

import android.os.SystemClock
import android.util.Log
import app.connection.ChangeServerDisconnectedEvent
import app.connection.ConnectedEvent
import app.connection.ConnectingEvent
import app.connection.ConnectionEvent
import app.connection.DisconnectedEvent
import app.connection.DisconnectingEvent
import app.connection.Protocol
import app.entity.StatusEntity
import app.mapper.ConfigMapper
import app.repository.StatsRepository
import app.stats.VpnStatsRecord
import app.storage.StatusStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicLong

private const val VPN_LIB = "VPN_LIB"

class ConnectionStatusTracker(
    val statusStore: StatusStore,
    val statsStore: StatsRepository
) {
    /**
     * Serialises the read-compare-set in allowUpdate so that concurrent callers cannot both pass
     * in the same interval.
     */
    val mutex = Mutex()
    /**
     * Holds the elapsedRealtime of the last allowed update. Starting at 0 lets the first call pass
     * once uptime reaches intervalMs.
     */
    val lastUpdateMillis = AtomicLong(0)

    // Returns true at most once per intervalMs; the time is taken before the lock.
    suspend fun allowUpdate(intervalMs: Long): Boolean {
        // Because now is read before waiting on the lock, a caller delayed by the lock can see a
        // later stored time, making now - last negative, and it gets false.
        val now = SystemClock.elapsedRealtime()

        return mutex.withLock {
            val last = lastUpdateMillis.get()
            if (now - last < intervalMs) {
                false
            } else {
                lastUpdateMillis.set(now)
                true
            }
        }
    }

    suspend fun updateStatus(connectionEvent: ConnectionEvent) {
        // Suspends until the status store emits, then maps the stored entity back to an event.
        val lastStatus = ConfigMapper.toEvent(statusStore.observe().first())

        Log.d(VPN_LIB, "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 \ud83c\udf10 Update Connection Status \ud83c\udf10 \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        Log.d(VPN_LIB, "│ ➡️ Last status : $lastStatus")
        Log.d(VPN_LIB, "│ ➡️ New status  : $connectionEvent")


        val lastStatusIsVisible = lastStatus is ConnectingEvent || lastStatus is ConnectedEvent
        val newStatusIsOpenConfig = connectionEvent.protocol == Protocol.X_RAY
        // Despite its name, this is true when the last protocol is anything other than X_RAY.
        val lastStatusIsOpenConfig = lastStatus.protocol != Protocol.X_RAY
        // True for both DisconnectedEvent and ConnectedEvent.
        val newStatusIsClose = connectionEvent is DisconnectedEvent || connectionEvent is ConnectedEvent




        // A switch from a non-X_RAY connecting/connected status to an X_RAY connected/disconnected one is ignored.
        if (lastStatusIsVisible && lastStatusIsOpenConfig && newStatusIsOpenConfig && newStatusIsClose) {
            // In this branch nothing is saved, so the stored last status stays as it was.
            Log.d(VPN_LIB, "│ ⏱ Skipped -> UNUSUAL switching statuses / protocols")
            Log.d(VPN_LIB, "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        } else {
            var shouldUpdateStats = false

            // Only a transition from connected to disconnecting, disconnected or
            // change-server-disconnected counts as the end of a session.
            if (lastStatus is ConnectedEvent &&
                (connectionEvent is DisconnectingEvent ||
                        connectionEvent is DisconnectedEvent ||
                        connectionEvent is ChangeServerDisconnectedEvent)
            ) {
                // A second ending event within 1000 ms leaves the stats untouched, but the new
                // status is still saved below.
                val allow = allowUpdate(1000L)
                if (allow) {
                    shouldUpdateStats = true
                } else {
                    Log.d(VPN_LIB, "│ ⏱ Skipped stats update (rate-limited < 1000ms)")
                }
            }

            if (shouldUpdateStats) {
                Log.d(VPN_LIB, "│ 🔌 Disconnection detected — updating stats")

                // Missing stats or a null maxConnectDuration count as 0.
                val lastDurationStats = statsStore.observeStats().map { it?.maxConnectDuration }.first() ?: 0L
                Log.d(VPN_LIB, "│    ↪ Last max duration       : $lastDurationStats")

                // Computed from the events' updatedAt values, in their unit. A connection at
                // 10,000 followed by a disconnection at 70,000 gives 60,000.
                val currentDuration = connectionEvent.updatedAt - lastStatus.updatedAt
                Log.d(VPN_LIB, "│    ↪ Current session duration: $currentDuration")

                // The stats are read again here, and null stats make the connection count start
                // from 0.
                val stats = statsStore.observeStats().first()
                Log.d(VPN_LIB, "│    ↪ Previous stats          : $stats")

                // The stored maximum 90,000 and current 60,000 keep 90,000, and a count of 4
                // becomes 5.
                val durationStats = maxOf(lastDurationStats, currentDuration)
                val connectionCount = (stats?.connectionCount ?: 0) + 1

                Log.d(VPN_LIB, "│    ✅ New max duration       : $durationStats")
                Log.d(VPN_LIB, "│    ✅ New connection count   : $connectionCount")

                // Stats are always written under id 1.
                statsStore.insertStats(
                    VpnStatsRecord(
                        id = 1,
                        maxConnectDuration = durationStats,
                        connectionCount = connectionCount
                    )
                )

                Log.d(VPN_LIB, "│ 💾 Saving new status to storage")
            }

            // Saved with id 1, including when the stats update was skipped or rate-limited.
            statusStore.save(
                StatusEntity(
                    1,
                    connectionEvent.stateFlag,
                    connectionEvent.connectionId,
                    connectionEvent.updatedAt,
                    connectionEvent.protocol
                )
            )

            Log.d(VPN_LIB, "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        }
    }


}
