package app.vpn3

import android.util.Log
import app.connection.AuthFailedEvent
import app.connection.ConnectedEvent
import app.connection.ConnectingEvent
import app.connection.ConnectionComponent
import app.connection.DisconnectedEvent
import app.connection.DisconnectingEvent
import app.connection.Protocol
import app.util.LoaderListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Converts connection status flags into timestamped events on statusFlow.
 */
class BannerLoader(val service: ConnectionComponent) : LoaderListener {

	val scope = CoroutineScope(
		SupervisorJob() + Dispatchers.IO.limitedParallelism(1)
	)

	override fun launchLoad(flags: Int, startId: Int, protocol: Protocol) {
		// Emission runs in a coroutine on one IO worker at a time, so launchLoad returns at once
		// and separate calls reach statusFlow in the order they were made.
		scope.launch {
			val now = System.currentTimeMillis()
			// The flags are matched exactly: 2, 4, 512 and 1024. Any other value, including
			// combinations such as 6, is reported as disconnected.
			val event = when (flags) {
				2 -> ConnectingEvent(startId, now, protocol)
				4 -> ConnectedEvent(startId, now, protocol)
				512 -> DisconnectingEvent(startId, now, protocol)
				1024 -> AuthFailedEvent(startId, now, protocol)
				else -> DisconnectedEvent(startId, now, protocol)
			}
			Log.d("VPN_LIB", "🛜➡️ Service produce status = $event")
			service.statusSource.statusFlow.emit(event)
		}
	}
}
