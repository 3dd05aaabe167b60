package permission

import app.config.continuation.FeedbackPopupInteractor
import app.config.continuation.FeedbackReasonInteractor

/**
 * The menu's store (MenuViewModel's settingsRepository; ComposableLambdaDispatcher 5 builds it from
 * the feedback interactors): the rate prompt's count and the user's saved preferences, which are
 * the feedback gate's.
 */
class PermissionRepository internal constructor(
    val feedbackReasonInteractor: FeedbackReasonInteractor,
    private val feedbackPopupInteractor: FeedbackPopupInteractor,
) {
    private val preferences get() = feedbackReasonInteractor.appHolder.preferences

    /** The times the rate prompt was opened from the menu, counting this one. */
    fun increaseRateAskedCount(): Long = preferences.getLong(RATE_ASKED_COUNT) + 1

    /** Stores that the rate prompt has now been opened [count] times. */
    fun markRateAsked(count: Long) {
        preferences.putLong(count, RATE_ASKED_COUNT)
    }

    /** Clears every saved preference, as a logout does. */
    fun clear() {
        preferences.sharedPreferences.edit().clear().apply()
    }

    private companion object {
        const val RATE_ASKED_COUNT = "PermissionRepository.RATE_ASKED_COUNT"
    }
}
