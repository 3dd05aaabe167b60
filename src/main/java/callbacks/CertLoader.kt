package callbacks

import app.ads2.AdProvider
import app.ads2.AdvertLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Paid-event listener of a loaded ad (kind 26: a Google interstitial); logs the revenue it reports.
 */
class CertLoader(
    val kind: Int,
    val ad: Any?,
    val flag: Boolean,
    val holder: Any?,
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        AdvertLogger.logDebug("INTERSTITIAL", AdProvider.Google, "💰 Paid event: ${value.valueMicros} micros ${value.currencyCode}")
    }
}
