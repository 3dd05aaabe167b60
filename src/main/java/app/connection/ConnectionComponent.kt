package app.connection

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Carries the engine's status stream: the engine services write into statusSource.statusFlow
 * (through the LoaderListener) and the engine facade reads it. Null until the first status.
 */
class ConnectionComponent {
    val statusSource = StatusSource()

    class StatusSource {
        val statusFlow: MutableStateFlow<ConnectionEvent?> = MutableStateFlow(null)
    }
}
