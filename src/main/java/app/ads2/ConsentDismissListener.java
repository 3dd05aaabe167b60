/*
 * Forwards the dismissal of a consent form to a ConsentGatherCallback. It logs one debug line
 * under the Google provider, then hands the reported FormError on unchanged.
 */
package app.ads2;

import app.ads3.ConsentGatherCallback;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

   public final ConsentGatherCallback callback;
   public ConsentDismissListener(ConsentGatherCallback callback) { this.callback = callback; }

   @Override public final void onConsentFormDismissed(FormError formError) {
      AdvertLogger.logDebug("GoogleMobileAdsConsentManager", AdProvider.Google, "📥 Consent form dismissed (manual)");
      // The error is passed through without a null check or any change, so the callback alone
      // decides what a dismissal with or without an error means.
      callback.invoke(formError); }
}
