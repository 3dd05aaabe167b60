package ui.policy

/** What the policy screen reports: accept, open the privacy page, decline. */
sealed interface PolicyEvent {
    data object Accept : PolicyEvent

    data object OpenPrivacy : PolicyEvent

    data object Decline : PolicyEvent
}
