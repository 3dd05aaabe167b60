/*
 * Keeps a weak reference to the most recently resumed AppCompatActivity so getCurrentActivity can
 * hand it out, and logs lifecycle callbacks under the ACTIVITY_PROVIDER tag. It only receives
 * these calls once registered as Application.ActivityLifecycleCallbacks. onActivityResumed sets
 * the reference, and onActivityDestroyed clears it only when the destroyed activity is that same
 * instance. The other callbacks only log. An activity that is not an AppCompatActivity never
 * replaces the reference.
 */
package app.activitytracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class ActivityTracker : app.activitytracker.ActivityProviderHolder, Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * The identity hash tells apart two instances of the same class, such as an old and a
         * recreated activity both logged as MainActivity.
         */
        private fun describeActivity(activity: Activity): String {
            val simpleName = activity::class.simpleName
            val id = System.identityHashCode(activity)
            return "$simpleName#$id"
        }

        /**
         * Builds the lifecycle and finishing flags into one line so that resume and pause logs
         * show why an activity is leaving.
         */
        private fun describeState(activity: AppCompatActivity): String {
            val lifecycleState = activity.lifecycle.currentState
            val finishing = activity.isFinishing
            val destroyed = activity.isDestroyed
            val changingConfig = activity.isChangingConfigurations

            return "state=$lifecycleState, finishing=$finishing, destroyed=$destroyed, changing=$changingConfig"
        }

    }

    /**
     * Volatile so that a read on another thread sees the latest write from the callbacks. Weak so
     * that the tracker never keeps a finished activity in memory.
     */
    @Volatile
    private var currentActivity: WeakReference<AppCompatActivity>? = null

    /**
     * Returns null before any AppCompatActivity has resumed, after the reference is cleared, or
     * once the activity has been garbage collected.
     */
    override fun getCurrentActivity(): AppCompatActivity? {
        return currentActivity?.get()
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val compat = activity as? AppCompatActivity
        if (compat != null) {
            Log.d("ACTIVITY_PROVIDER", "🆕 onActivityCreated → ${describeActivity(compat)}")
        }
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d("ACTIVITY_PROVIDER", "▶️ onActivityStarted → ${describeActivity(activity)}")
    }

    override fun onActivityResumed(activity: Activity) {
        // Read before the overwrite so that the log can show the previous and new activity.
        val prev = currentActivity?.get()

        when (activity) {
            is AppCompatActivity -> {
                currentActivity = WeakReference(activity)
                // The trailing trim drops the newline left by the last appendLine.
                Log.d(
                    "ACTIVITY_PROVIDER",
                    buildString {
                        appendLine("✅ onActivityResumed → ${describeActivity(activity)}")
                        appendLine("   ${describeState(activity)}")
                        appendLine("   prev=${prev?.let { describeActivity(it) } ?: "null"} → now=${describeActivity(activity)}")
                    }.trim()
                )
            }
            else -> {
                Log.d("ACTIVITY_PROVIDER", "⚠️ onActivityResumed(non-AppCompat): ${describeActivity(activity)}")
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val compat = activity as? AppCompatActivity
        when {
            compat != null -> {
                Log.d(
                    "ACTIVITY_PROVIDER",
                    "⏸ onActivityPaused → ${describeActivity(compat)} | ${describeState(compat)}"
                )
            }
            else -> Log.d("ACTIVITY_PROVIDER", "⏸ onActivityPaused(non-AppCompat): ${describeActivity(activity)}")

        }
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d("ACTIVITY_PROVIDER", "⏹ onActivityStopped → ${describeActivity(activity)}")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.d("ACTIVITY_PROVIDER", "💾 onActivitySaveInstanceState → ${describeActivity(activity)}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        val current = currentActivity?.get()
        // This is an identity check. If a newer activity resumed before the old one was destroyed,
        // the reference already points to the newer one and is kept.
        if (current === activity) {
            currentActivity = null
            Log.d(
                "ACTIVITY_PROVIDER",
                "🧹 onActivityDestroyed → clearing current ref: ${describeActivity(activity)}"
            )
        } else {
            Log.d(
                "ACTIVITY_PROVIDER",
                "🧹 onActivityDestroyed → not current: ${describeActivity(activity)} (current=${current?.let { describeActivity(it) } ?: "null"})"
            )
        }
    }
}
