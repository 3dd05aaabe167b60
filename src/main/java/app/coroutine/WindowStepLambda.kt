package app.coroutine

import com.vpnapp.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * ContinuationLambda's variant 1, moved here while that merged lambda's other bodies cannot
 * compile: makes the activity's window background transparent shortly after the start.
 */
internal class WindowStepLambda(private val receiver: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The window change happens 300 ms after start; cancelling the scope earlier skips it.
        delay(300L)
        return (receiver as MainActivity).window.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
