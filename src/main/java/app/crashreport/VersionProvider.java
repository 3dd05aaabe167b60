/*
 * Supplies a version string for a given Android Context.
 */
package app.crashreport;

import android.content.Context;

public interface VersionProvider {
    String getVersion(Context context);
}
