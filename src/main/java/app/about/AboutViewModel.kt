package app.about

import android.content.Context
import app.navigation2.BackCommand
import app.navigation2.BaseViewModel
import app.state.ScreenState

/** The about screen: the installed package's version name; back leaves the screen. */
class AboutViewModel(context: Context) : BaseViewModel<String, AboutEvent>(
    ScreenState.Idle(context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty())
) {
    override fun handleEvent(event: AboutEvent) {
        when (event) {
            AboutBack -> navigate(BackCommand)
        }
    }
}
