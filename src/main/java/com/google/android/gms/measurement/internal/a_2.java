package com.google.android.gms.measurement.internal;

import com.bumptech.glide.g_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public final class a_2 {
    /**
     * Sets each custom key of the builder on the crash reporter, then logs the message there.
     */
    public static void k(g_2 keys, FirebaseCrashlytics crashlytics, String message) {
        for (Map.Entry<String, String> entry : keys.a.entrySet()) {
            crashlytics.setCustomKey(entry.getKey(), entry.getValue());
        }
        crashlytics.log(message);
    }
}
