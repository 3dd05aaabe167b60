// Stand-in for Firebase Crashlytics (not served by the registry): only the members the app calls; it keeps what it
// is told in memory and sends nothing.
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomKeysAndValues {
    final Map<String, String> keysAndValues;

    CustomKeysAndValues(Map<String, String> keysAndValues) { this.keysAndValues = keysAndValues; }

    public static class Builder {
        private final Map<String, String> keysAndValues = new LinkedHashMap<>();

        public Builder putString(String key, String value) { keysAndValues.put(key, value); return this; }

        public CustomKeysAndValues build() { return new CustomKeysAndValues(new LinkedHashMap<>(keysAndValues)); }
    }
}
