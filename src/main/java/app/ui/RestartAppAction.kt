package app.ui

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * DispatchingAction kind 6, moved here while the rest of that merged lambda cannot compile: the
 * home route's restart.
 */
class RestartAppAction(val payload: AppCompatActivity) : () -> Unit {
    override fun invoke() {
                // Restarts the app by relaunching its launcher activity and exiting the process.
                val activity = payload
                val packageManager = activity.packageManager
                val packageName = activity.packageName
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName)
                // The non-null assertion throws if the package has no launcher activity.
                // makeRestartActivityTask clears the existing task, so the launcher activity
                // becomes its root.
                val intent = Intent.makeRestartActivityTask(launchIntentForPackage!!.component)
                val restartPackageName = activity.packageName
                intent.setPackage(restartPackageName)
                activity.startActivity(intent)
                // The process ends right after the intent is sent, so the relaunched activity
                // starts in a new process.
                Runtime.getRuntime().exit(0)
    }
}
