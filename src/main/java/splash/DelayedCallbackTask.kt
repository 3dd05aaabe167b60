package splash

import java.util.TimerTask

/** The splash timer's task (TimeoutCoroutine 3 schedules it 1.5 s ahead): tells the screen to start. */
class DelayedCallbackTask(private val callback: (Any?) -> Unit) : TimerTask() {
    override fun run() {
        callback(SplashStart)
    }
}
