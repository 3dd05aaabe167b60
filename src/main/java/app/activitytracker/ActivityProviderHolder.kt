package app.activitytracker

import androidx.appcompat.app.AppCompatActivity

/**
 * Gives the activity that ads and the consent form are shown in.
 */
interface ActivityProviderHolder {
    fun getCurrentActivity(): AppCompatActivity?
}
