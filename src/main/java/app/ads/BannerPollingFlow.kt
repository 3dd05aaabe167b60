/*
 * Runs repeated banner loads through the loader until a result ends the run. Each round calls
 * load, suspends on await, reports the result through onResult and then branches. A loaded banner
 * ends the run quietly, a no-fill ends it after onStop, and a retry waits before the next round.
 * If the scope is cancelled, the loop stops between rounds without calling onStop.
 */
package app.ads

import android.util.Log
import android.view.ViewGroup
import app.advert.metrics.BannerEvent as BannerResult
import app.advert.metrics.BannerLoaded as Loaded
import app.advert.metrics.BannerNoFill as NoFill
import app.advert.metrics.BannerRetry as Retry
import banner.AdContainerDelegate as BannerLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class BannerPollingFlow(
    private val loader: BannerLoader,
    private val scope: CoroutineScope,
    private val container: ViewGroup,
    private val width: Int,
    private val height: Int,
    private val onResult: (BannerResult) -> Unit,
    private val onStop: () -> Unit
) {
    suspend fun run() {
        // Short pause before the first load attempt.
        delay(400L)
        var attempt = 0
        // Only a Retry result counts as a used attempt; at most 3 are made.
        while (scope.isActive && attempt < 3) {
            Log.d("BannerFlow", "🔁 Polling: Attempt #${attempt + 1} - loading banner...")
            loader.load(container, width, height)
            Log.d("BannerFlow", "⏳ Polling: Waiting for banner result...")
            val result = loader.await()
            Log.d("BannerFlow", "📥 Polling: Received result = $result")
            // Every result is reported before it is acted on, including the one that ends the run.
            onResult(result)

            // Any other result type neither counts an attempt nor waits, so the next load starts
            // at once.
            when (result) {
                is Loaded -> {
                    Log.d("BannerFlow", "✅ Polling: Banner loaded successfully, stopping polling.")
                    return
                }

                is NoFill -> {
                    Log.d("BannerFlow", "🚫 Polling: Received critical error code NoFill, stopping.")
                    onStop()
                    return
                }

                is Retry -> {
                    attempt++
                    if (attempt < 3) {
                        Log.d(
                            "BannerFlow",
                            "⏱ Polling: Retrying in 5000ms..."
                        )
                        delay(5000L)
                    } else {
                        Log.d("BannerFlow", "❌ Polling: Reached max attempts (3), calling onStop().")
                        // Here attempt is 3, so the loop condition fails and run returns. Three
                        // Retry results in a row give two 5-second waits before this call.
                        onStop()
                    }
                }

                else -> {}
            }
        }
    }
}
