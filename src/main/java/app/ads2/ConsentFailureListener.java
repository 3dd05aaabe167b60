package app.ads2;

import app.ads3.ConsentGatherCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One listener covers two failure points of consent gathering: updating the consent information
 * and loading the form. Each handler logs the error message at error level and forwards the same
 * FormError to the shared callback. The callback therefore gets the same kind of call from either
 * step and can tell them apart only by the error's content.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {

  public final ConsentGatherCallback callback;
  public ConsentFailureListener(ConsentGatherCallback callback) { this.callback = callback; }

  @Override public void onConsentFormLoadFailure(FormError formError) {
      // getMessage() is called on formError directly, so this handler expects a non-null error;
      // the log's last argument is null.
      AdvertLogger.logError("GoogleMobileAdsConsentManager", AdProvider.Google, "❌ Error loading form: " + formError.getMessage(), null);
      callback.invoke(formError); }

  @Override public void onConsentInfoUpdateFailure(FormError formError) {
      // Same pattern as the form-load handler; only the log text differs, and that text is the
      // only trace of which step failed.
      AdvertLogger.logError("GoogleMobileAdsConsentManager", AdProvider.Google, "❌ Consent info update failed: " + formError.getMessage(), null);
      callback.invoke(formError); }
}
