package app.data

import app.connection.ConnectedEvent
import popup2.PopupKind

/**
 * Steps 5, 6, 8 and 9 of [HomeLoadCoroutine], moved here so they build while its other steps wait:
 * 5 shows the backend's popup, 6 records a negative answer to the rate prompt, 8 ends the session,
 * 9 asks the rate gate.
 */
internal class HomeSessionCoroutine(
    private val index: Int,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        when (index) {
            // Nothing is posted when showPopup returns null.
            5 -> viewModel.popupController.showPopup(PopupKind.DEFAULT)?.let { content ->
                val alert = AlertPopup(
                    title = content.title,
                    description = content.description,
                    buttonText = content.button,
                    link = content.link
                )
                viewModel.post {
                    it.copy(popup = alert)
                }
            }
            6 -> {
                val feedbackRepository = viewModel.feedbackRepository
                // Stores the negative-feedback time before resetting the delay to zero and posting
                // update 0.
                feedbackRepository.feedbackReasonInteractor.appHolder.preferences.putLong(
                    System.currentTimeMillis(),
                    "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK"
                )
                feedbackRepository.updateDelay(0L)
                viewModel.post(HomeStateUpdate(0))
            }
            8 -> {
                // The state update is posted before the disconnect command is sent.
                viewModel.post(HomeStateUpdate(1))
                viewModel.disconnect()
            }
            else -> {
                // Whether feedback is asked for depends on the current VPN connection state
                val connected = viewModel.vpnController.statusFlow.value is ConnectedEvent
                if (viewModel.feedbackRepository.isPopupAllowed(connected)) {
                    viewModel.post(HomeStateUpdate(3))
                }
            }
        }
    }
}
