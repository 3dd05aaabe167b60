package app.ads3

import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.FormError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * A functional callback that executes once the Google UMP (User Messaging Platform)
 * consent collection process is finished.
 * * This class acts as the coordinator between the form completion and the
 * SDK initialization. It logs whether ad requests are now enabled and
 * subsequently triggers the final [MobileAds.initialize] call.
 * * @property scope The [AdLoadContext] managing the ad lifecycle.
 * @property formShown A [Ref.BooleanRef] indicating if a form was visually presented.
 * @property continuation The coroutine waiting for the final initialization result.
 */
class ConsentGatherCallback(
    private val scope: AdLoadContext,
    private val formShown: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Boolean>
) : (FormError?) -> Unit {

    /**
     * Invoked when the consent flow completes.
     * @param error A [FormError] if the consent flow failed, otherwise null.
     */
    override fun invoke(error: FormError?) {
        AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "📥 Consent flow completed")

        // Pull the latest consent state directly from the scope's reporter
        val ci = scope.reporter.consentInfo
        // Logged only; MobileAds is initialized below whether or not ads can be requested.
        val canRequest = ci.canRequestAds()
        AdvertLogger.logDebug(
            "INIT_AD", AdProvider.Google,
            "📊 After gather → canRequestAds=$canRequest, formShown=${formShown.element}"
        )
        // A form error does not stop the flow. MobileAds still initializes, and the continuation
        // still resumes through PostConsentInitListener.
        if (error != null) {
            AdvertLogger.logError("INIT_AD", AdProvider.Google, "❌ Consent error → code=${error.errorCode}, msg=${error.message}", null)
        } else {
            AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "✅ Consent completed without error")
        }

        // Consent state is queried again; the results are not used
        ci.canRequestAds()
        ci.canRequestAds()
        ci.canRequestAds()

        AdvertLogger.logDebug("INIT_AD", AdProvider.Google, "🧪 Initializing MobileAds (post-consent)")
        // This is the only path that resumes the continuation here, so the caller's result
        // reflects formShown rather than the error or canRequestAds.
        MobileAds.initialize(scope.context, PostConsentInitListener(scope, formShown, continuation))
    }
}
