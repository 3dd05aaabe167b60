package splash

import android.app.Activity
import app.navigation2.BaseViewModel
import app.state.ScreenState
import app.variant.AppVariantResolver
import com.vpnapp.globalconfig.build.AppVariation

/** The build's variation, as the splash screen shows it. */
fun Activity.appVariation(): AppVariation = AppVariantResolver.resolve()

/**
 * The splash route's view model. Its state is the variation the screen draws; the startup steps
 * (TimezonePopupFlow, AdConsentFlow) join as their collaborators compile (issue 9).
 */
class SplashViewModel : BaseViewModel<AppVariation, Unit>(ScreenState.Idle(AppVariantResolver.resolve())) {
    override fun handleEvent(event: Unit) {
    }
}
