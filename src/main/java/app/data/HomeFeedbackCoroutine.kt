/*
 * Runs one of two home actions, chosen by index. Index 0 builds a ConnectAction from the selected
 * server, the parsed protocol and the configured timeout, records the session start and length in
 * state, then passes the action to the VPN controller. Without a selected server, it does nothing.
 * Any other index stores the positive-feedback time, resets the feedback delay and opens the
 * feedback URL, in a custom UI when possible or otherwise through an ACTION_VIEW intent.
 */
package app.data

import android.content.Intent
import android.net.Uri
import app.navigation2.ToIntentCommand
import app.connection.ConnectAction
import app.connection.Protocol

internal class HomeFeedbackCoroutine(
    private val index: Int,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        when (index) {
            0 -> {
                val selection = viewModel.state.value.data.domain
                val protocol = Protocol.parse(viewModel.state.value.data.protocol)
                val server = selection.selectedServer
                if (server != null) {
                    val command = ConnectAction(
                        server = server,
                        protocol = protocol,
                        timeoutMillis = viewModel.config.connectTimeout
                    )
                    // The engine ends the connection once the session is over; the timer counts
                    // the same session down from now.
                    viewModel.post { it.copy(connectionStartedAt = System.currentTimeMillis(), connectionAvailableDuration = command.timeoutMillis) }
                    viewModel.vpnController.performAction(command)
                }
            }
            else -> {
                val feedbackRepository = viewModel.feedbackRepository
                // The current time is the value and the quoted string is the key under which it is
                // stored.
                feedbackRepository.feedbackReasonInteractor.appHolder.preferences.putLong(
                    System.currentTimeMillis(),
                    "FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK"
                )
                feedbackRepository.updateDelay(0L)
                val intentUrl = feedbackRepository.feedbackUrl()
                val openCustomUI = viewModel.linkOpener.openCustomUi(intentUrl)
                // A false result means no custom UI opened the URL, so the system intent opens it
                // instead.
                if (!openCustomUI) {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(intentUrl)
                    viewModel.navigate(ToIntentCommand(intent))
                }
            }
        }
    }
}
