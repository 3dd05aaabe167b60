package popup

import popup2.Popup
import servers.ServerMapper
import storage.ContextProvider

/**
 * [PopupController]'s sources: the backend's popups as [ServerMapper] reads them, and the app's
 * preferences, where the id of the last popup shown is kept.
 */
class PopupConfig(private val mapper: ServerMapper, val preferences: ContextProvider) {
    suspend fun fetchPopups(): List<Popup> = mapper.fetchServers()
}
