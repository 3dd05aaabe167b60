/*
 * Returns the shared Crashlytics instance that the Firebase SDK keeps.
 */
package firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseProvider {
    fun crashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
