// Stand-in for Crashlytics' custom keys builder (R8-renamed in the app): the key/value map the app fills.
package com.bumptech.glide;

import java.util.HashMap;

public final class g_2 {
    public HashMap<String, String> a;
}
