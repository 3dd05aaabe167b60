/*
 * Handles the three policy screen events. Accepting stores a flag in shared preferences and goes
 * back. Opening the privacy page pushes a built address, and declining finishes without storing
 * anything.
 */
package ui.policy

import app.navigation2.BaseViewModel
import app.navigation2.BackCommand
import app.navigation2.FinishCommand
import app.navigation2.PushCommand
import app.state.ScreenState
import core.url.UrlHelper
import data.policy.PolicyFeatureApi

class PolicyFeatureHandler(
    private val repository: PolicyFeatureApi,
): BaseViewModel<PolicyState, PolicyEvent>(ScreenState.Idle(PolicyState)) {
    override fun handleEvent(event: PolicyEvent) {
        when (event) {
            PolicyEvent.Accept -> {
                // apply writes asynchronously, so the flag may not be on disk yet when the back
                // navigation runs. The key is a literal string here.
                repository.storage.preferencesSource.preferences.sharedPreferences.edit()
                    .putBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", true)
                    .apply()
                navigate(BackCommand)
            }

            PolicyEvent.OpenPrivacy -> {
                navigate(
                    PushCommand(
                        UrlHelper.build("https://legal.example/privacy-policy.html")
                    )
                )
            }

            PolicyEvent.Decline -> { navigate(FinishCommand) }
        }
    }
}
