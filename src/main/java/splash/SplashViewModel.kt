package splash

import android.app.Activity
import app.client.SplashFinishLambda
import app.navigation2.BaseViewModel
import app.navigation2.PushCommand
import core.url.UrlHelper
import app.state.ScreenState
import app.util.ConnectionRepository
import kotlinx.coroutines.flow.first
import app.variant.AppVariantResolver
import com.vpnapp.globalconfig.build.AppVariation
import kotlinx.coroutines.Dispatchers

/** The build's variation, as the splash screen shows it. */
fun Activity.appVariation(): AppVariation = AppVariantResolver.resolve()

/**
 * The splash route's view model. Its state is splash.State (SplashState); SplashStart runs the
 * startup steps and SplashFinishLambda moves on to home or shows the config error sheet, whose
 * retry runs them again. Of the steps, the global config is joined; the timezone, geolocation,
 * popup and consent steps (TimezonePopupFlow, AdConsentFlow) join as their collaborators compile.
 */
class SplashViewModel internal constructor(
    private val globalConfigRepository: ConnectionRepository,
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
            @Suppress("UNCHECKED_CAST")
            (SplashFinishLambda(this@SplashViewModel, null) as suspend (Boolean) -> Unit).invoke(success)
        }
    }

    fun log(message: String) {
        android.util.Log.d("SplashViewModel", message)
    }
}
