package app.data

import android.content.Intent
import android.net.Uri
import app.navigation2.ToIntentCommand
import mapper.toVpnServer
import vpn.ConnectCommand

/**
 * Index 0 connects to the selected server; any other index records positive feedback and opens the
 * feedback URL.
 */
class HomeFeedbackCoroutine(
    private val index: Int,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        when (index) {
            0 -> {
                val selection = viewModel.state.value.current().selection
                val protocol = viewModel.protocolProvider.interactor.repository.protocol()
                val server = selection.server
                // No command is sent when nothing is selected.
                if (server != null) {
                    val command = ConnectCommand(
                        server.toVpnServer(),
                        protocol,
                        viewModel.config.connectTimeout
                    )
                    viewModel.vpnController.send(command)
                }
            }
            else -> {
                val feedbackRepository = viewModel.feedbackRepository
                feedbackRepository.reasonRepository.preferences.storage.putLong(
                    System.currentTimeMillis(),
                    "FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK"
                )
                feedbackRepository.updateDelay(0L)
                val intentUrl = feedbackRepository.feedbackUrl()
                val openCustomUI = viewModel.linkOpener.openCustomUi(intentUrl)
                // Falls back to an ACTION_VIEW intent only when the custom UI did not open the
                // URL.
                if (!openCustomUI) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(intentUrl)
                    viewModel.send(ToIntentCommand(intent))
                }
            }
        }
    }
}
