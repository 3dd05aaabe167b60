package splash

import android.app.Activity
import app.client.SplashFinishLambda
import app.navigation2.BaseViewModel
import app.navigation2.PushCommand
import core.url.UrlHelper
import app.state.ScreenState
import app.util.ConnectionRepository
import data.policy.PolicyFeatureApi
import kotlinx.coroutines.flow.first
import app.variant.AppVariantResolver
import com.vpnapp.globalconfig.build.AppVariation
import kotlinx.coroutines.Dispatchers

/** The build's variation, as the splash screen shows it. */
fun Activity.appVariation(): AppVariation = AppVariantResolver.resolve()

/**
 * The splash route's view model. Its state is splash.State (SplashState); SplashStart runs the
 * startup steps and SplashFinishLambda moves on (to the policy screen until it is accepted, then
 * home) or shows the config error sheet, whose retry runs them again.
 */
class SplashViewModel internal constructor(
    private val globalConfigRepository: ConnectionRepository,
    private val policyFeatureApi: PolicyFeatureApi,
) : BaseViewModel<State, SplashEvent>(
    ScreenState.Idle(State(SplashAnimation, null, AppVariantResolver.resolve(), false))
) {
    override fun handleEvent(event: SplashEvent) {
        when (event) {
            SplashStart -> startup()
            SplashRetry -> {
                updateState { it.copy(errorFetchServersAlertVisible = false) }
                startup()
            }
            SplashAlertClosed -> updateState { it.copy(popup = null) }
            is SplashLinkEvent -> event.link?.let { navigate(PushCommand(UrlHelper.build(it))) }
        }
    }

    private fun startup() {
        launch(Dispatchers.IO) {
            // The global config must be stored or come from the backend; a failure shows the error sheet.
            val success = runCatching { globalConfigRepository.globalConfig().first() != null }
                .onFailure { log("❌ [Config] ${it.message}") }
                .getOrDefault(false)
            if (success) navigateNext() else finish(false)
        }
    }

    /** The last step: the policy screen until it is accepted (its accept comes back here), then home. */
    suspend fun navigateNext() {
        val accepted = policyFeatureApi.storage.preferencesSource.preferences.sharedPreferences
            .getBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", false)
        if (accepted) finish(true) else navigate(PushCommand("policy_screen_route"))
    }

    private suspend fun finish(success: Boolean) {
        @Suppress("UNCHECKED_CAST")
        (SplashFinishLambda(this, null) as suspend (Boolean) -> Unit).invoke(success)
    }

    fun log(message: String) {
        android.util.Log.d("SplashViewModel", message)
    }
}
