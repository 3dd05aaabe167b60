package app.ads2

import android.app.Application
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * Holds access to the [ConsentInformation] instance provided by Google's User Messaging Platform (UMP).
 *
 * The instance is obtained for the given application context and reflects the user’s
 * consent state for advertising.
 */
class ConsentHolder(application: Application) {

    /**
     * Instance of [ConsentInformation] tied to the application context.
     */
    val consentInfo: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(application)
}
