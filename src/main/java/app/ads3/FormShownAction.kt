package app.ads3

import app.ads2.AdProvider
import app.ads2.AdvertLogger
import kotlin.jvm.internal.Ref

/**
 * A functional action invoked when a consent form is displayed to the user.
 * * It flips a boolean flag in the calling scope, allowing the consent logic to
 * differentiate between a scenario where consent was already handled and one
 * where the user was shown a new prompt.
 * * @property formShown A [Ref.BooleanRef] that allows this functional action
 * to modify a local variable of the caller.
 */
class FormShownAction(
    private val formShown: Ref.BooleanRef
) : () -> Unit {

    /**
     * Marks the consent form as shown.
     * Updates the [formShown] reference to true.
     */
    override fun invoke() {
        // The same Ref.BooleanRef is later read by ConsentGatherCallback and
        // PostConsentInitListener. This only ever sets it to true and never resets it.
        formShown.element = true
        AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "📸 Consent form WAS shown")
    }
}
