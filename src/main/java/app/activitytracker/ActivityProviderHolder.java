package app.activitytracker;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Gives the activity that is current now, or null when there is none.
 */
public interface ActivityProviderHolder {
    AppCompatActivity getCurrentActivity();
}
