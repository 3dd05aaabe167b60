package splash

import android.app.Activity

/** The back press of a root screen (splash 0, home 1): there is nothing behind it, so the activity finishes. */
class BackPressAction(private val activity: Activity?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity?.finish()
    }
}
