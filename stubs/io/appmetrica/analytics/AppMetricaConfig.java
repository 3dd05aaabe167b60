// Stand-in for the AppMetrica analytics SDK (not served by the registry): only the members the app calls; it
// sends nothing and keeps the activation in memory.
package io.appmetrica.analytics;

public class AppMetricaConfig {
    public final String apiKey;

    private AppMetricaConfig(String apiKey) { this.apiKey = apiKey; }

    public static Builder newConfigBuilder(String apiKey) { return new Builder(apiKey); }

    public static class Builder {
        private final String apiKey;

        Builder(String apiKey) {
            if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("API key is empty");
            this.apiKey = apiKey;
        }

        public AppMetricaConfig build() { return new AppMetricaConfig(apiKey); }
    }
}
