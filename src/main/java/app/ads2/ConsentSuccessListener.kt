package app.ads2

import androidx.appcompat.app.AppCompatActivity
import app.ads3.ConsentGatherCallback
import app.ads3.FormShownAction
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * After a consent info update: marks the form as shown when one is required, then loads and shows
 * it if required; its dismissal goes to callback.
 */
class ConsentSuccessListener(
    private val consentManager: ConsentHolder,
    private val callback: ConsentGatherCallback,
    private val activity: AppCompatActivity,
    private val formShown: FormShownAction,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        AdvertLogger.logDebug("GoogleMobileAdsConsentManager", AdProvider.Google, "✅ Consent info updated")
        if (consentManager.consentInfo.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            formShown()
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentDismissListener(callback))
    }
}
