package app.zenviro

import android.util.Log
import app.ads.AdvertisementRepository
import app.ads2.AdController
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.cancellation.CancellationException

/**
 * LogCoroutine's kind 3, the interstitial show, moved here unchanged while that file's other
 * kinds cannot compile: the repository, the placement and two strings.
 */
class InterstitialShowCoroutine(
    private val source: Any?,
    private val ctx: Any?,
    private val handle: Any?,
    private val extra: Any?
) {

    /* ---- shared helper ---- */
    private fun logResult(msg: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKeys(CustomKeysAndValues.Builder().build())
        FirebaseCrashlytics.getInstance().log(msg)
        Log.d("VpnLogger", msg)
    }

    suspend operator fun invoke(receiver: Any?): Any? {
        return run {
                val repo = source as AdvertisementRepository
                val placement = ctx as String
                val first = handle as String
                val second = extra as String
                // Any exception other than cancellation from picking a source or showing the ad becomes a result of false.
                val outcome = runCatching {
                    val adController: AdController = repo.selectAdSource()
                    val shown = adController.showInterstitial(placement, first, second)
                    logResult("│  ✅ Ad shown result = $shown")
                    shown
                }
                val failure = outcome.exceptionOrNull()
                if (failure is CancellationException) throw failure
                if (failure != null) {
                    logResult("│  ❌ Failed to show ad: ${failure.message}")
                    failure.printStackTrace()
                    false
                } else {
                    outcome.getOrNull()
                }
            }
    }
}
