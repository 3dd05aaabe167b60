package data.policy

import android.content.SharedPreferences

/**
 * Where the policy choice is kept: the app's shared preferences, reached the way the policy view
 * model reaches them (storage, its preferences source, its preferences).
 */
class PolicyFeatureApi(val storage: Storage) {
    class Storage(val preferencesSource: PreferencesSource)

    class PreferencesSource(val preferences: Preferences)

    class Preferences(val sharedPreferences: SharedPreferences)
}
