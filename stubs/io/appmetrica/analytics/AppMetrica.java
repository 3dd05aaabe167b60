// Stand-in for the AppMetrica analytics SDK (not served by the registry): only the members the app calls; it
// sends nothing and keeps the activation in memory.
package io.appmetrica.analytics;

import android.content.Context;

public class AppMetrica {
    private static volatile AppMetricaConfig activated;

    public static void activate(Context context, AppMetricaConfig config) { activated = config; }
}
