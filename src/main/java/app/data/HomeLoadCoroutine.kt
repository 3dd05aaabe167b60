package app.data

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import vpn.DisconnectCommand
import vpn.ReconnectCommand

/**
 * Runs one home-screen step chosen by index; any index outside 0..9 sends a disconnect command.
 * Steps 5, 6, 8 and 9 (the backend's popup, the rate prompt and the end of the session) are in
 * [HomeSessionCoroutine].
 */
class HomeLoadCoroutine(
    private val index: Int,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        when (index) {
            0 -> viewModel.loadStatus()
            4 -> {
                val servers = viewModel.servers
                // Waits for the first non-null selection; if the flow completes without one, the
                // result is null.
                val server = servers.interactor.repository.storage.selectedServer()
                    .filterNotNull()
                    .firstOrNull()
                // Returns without connecting when no selected server is found.
                val aid = server?.serverId ?: return
                servers.interactor.connectTo(aid)
            }
            1 -> viewModel.refreshState()
            2 -> viewModel.vpnController.send(DisconnectCommand)
            3 -> viewModel.vpnController.send(ReconnectCommand)
            7 -> {
                // With no location emitted, setCountry receives a null country code.
                val location = viewModel.locationRepository.locations().firstOrNull()
                val countryCode = location?.countryCode
                viewModel.servers.interactor.repository.setCountry(countryCode)
            }
            else -> viewModel.vpnController.send(DisconnectCommand)
        }
    }
}
