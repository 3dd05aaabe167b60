package app.data

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import app.connection.DisconnectSignal.INSTANCE as DisconnectCommand
import app.connection.ChangeServerAction as ReconnectCommand
import app.connection.Protocol

/**
 * Runs one home-screen step chosen by index; any index outside 0..9 sends a disconnect command.
 * Steps 5, 6, 8 and 9 (the backend's popup, the rate prompt and the end of the session) are in
 * [HomeSessionCoroutine].
 */
internal class HomeLoadCoroutine(
    private val index: Int,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        when (index) {
            0 -> viewModel.loadStatus()
            4 -> {
                val servers = viewModel.state.map { it.data.domain.selectedServer }
                // Waits for the first non-null selection; if the flow completes without one, the
                // result is null.
                val server = servers
                    .filterNotNull()
                    .firstOrNull()
                // Returns without connecting when no selected server is found.
                server?.id ?: return
                viewModel.connect(false)
            }
            1 -> viewModel.refreshState()
            2 -> viewModel.vpnController.performAction(DisconnectCommand)
            3 -> viewModel.state.value.data.let { data -> data.domain.selectedServer?.let { viewModel.vpnController.performAction(ReconnectCommand(it, Protocol.parse(data.protocol))) } }
            7 -> {
                // With no location emitted, chooseLocation receives a null country code.
                val location = viewModel.locationRepository.geolocationFlow().firstOrNull()
                val countryCode = location?.isoCode
                viewModel.locationProvider.chooseLocation(countryCode)
            }
            else -> viewModel.vpnController.performAction(DisconnectCommand)
        }
    }
}
