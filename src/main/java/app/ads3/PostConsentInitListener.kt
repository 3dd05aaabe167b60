package app.ads3

import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * A specific initialization listener used after a consent flow has completed.
 * * This listener captures the "outcome" of the consent dialog
 * (whether it was actually shown to the user) and returns it as the final boolean result.
 * * @property scope The [AdLoadContext] instance initiating this call.
 * @property formShown A [Ref.BooleanRef] that was modified during the consent
 * gathering process to indicate if a dialog was displayed.
 * @property continuation The [CancellableContinuation] waiting for the final result.
 */
class PostConsentInitListener(
    private val scope: AdLoadContext,
    private val formShown: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Boolean>
) : OnInitializationCompleteListener {

    /**
     * Triggered when the SDK finishes initializing following a consent update.
     */
    override fun onInitializationComplete(status: InitializationStatus) {
        AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "🟢 MobileAds initialized (post-consent)")
        // Read when initialization completes, not when the listener is built, so a FormShownAction
        // that ran earlier in the flow is reflected here.
        val result = formShown.element
        AdvertLogger.logDebug(
            "INIT_AD", AdProvider.Google,
            if (result) "✅ Form shown → return true" else "🛑 Form not shown → return false"
        )
        AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "🔚 Returning result = $result")
        // The result is true only if the form was shown; a cancelled or already-resumed caller is
        // skipped.
        if (continuation.isActive) continuation.resume(result)
    }
}
