/*
 * Computes the app's fixed configuration values once, in the constructor. The build environment,
 * looked up through AppEnvironmentMapping's case table, chooses the base URL and the signature
 * key. The app variation from AppVariantResolver chooses a timeout. Retry policy, tags, ad unit
 * ids and app key get constant values. Every field is final, so the instance does not change after
 * construction.
 */
package app.config.environment;

import kotlin.NoWhenBranchMatchedException;
import com.vpnapp.globalconfig.build.AppEnvironment;
import com.vpnapp.globalconfig.build.AppVariation;
import com.vpnapp.globalconfig.url.BaseUrls;

import app.advert.AdvertConfigParams;
import app.advert.AdvertSettings;
import app.defaults.DefaultsSource;
import app.flags.FlagDefaults;
import app.flags.FlagSource;
import app.flags.FlagStore;
import app.limits.LimitsSource;
import app.options.OptionsSource;
import app.policy.PolicyDefaults;
import app.policy.PolicyRules;
import app.policy.PolicySource;
import app.policy.PolicyStore;
import app.settings.SettingsSource;
import app.state.EmptyStateHolder;
import app.variant.AppVariantResolver;
import app.variant.BuildInfo;

public final class AppConfig {
    public final BuildInfo environment;
    public final String appKey;
    public final String baseUrl;
    public final String rewardedAdId;
    public final String bannerAdId;
    public final String interstitialAdId;
    public final AdvertConfigParams retryPolicy;
    public final String trackingTag;
    public final String debugTag;
    public final long variationTimeoutMillis;
    public final long timeoutMillis;
    public final String sessionTag;
    public final String signatureKey;

    public AppConfig(BuildInfo buildInfo, SettingsSource settingsSource,
                     AdvertSettings advertSettings,
                     OptionsSource optionsSource, DefaultsSource defaultsSource,
                     LimitsSource limitsSource, FlagSource flagSource,
                     FlagStore flagStore, FlagDefaults flagDefaults,
                     PolicySource policySource, PolicyStore policyStore, PolicyDefaults policyDefaults,
                     PolicyRules policyRules,
                     EmptyStateHolder emptyStateHolder
            ) {
        AppEnvironment appEnvironment = buildInfo.environment;
        this.environment = buildInfo;
        // 1800000 ms is 30 minutes.
        this.timeoutMillis = 1800000;
        // The table maps PRE_PROD to 1 and PROD to 2. Any environment whose slot is 0 falls to
        // default and throws NoWhenBranchMatchedException, so construction fails instead of
        // leaving baseUrl unset.
        int[] environmentCases = AppEnvironmentMapping.$SwitchMap$com$vpnapp$globalconfig$build$AppEnvironment;
        String baseBase;
        switch (environmentCases[appEnvironment.ordinal()]) {
            case 1:
                {
                    baseBase = "https://api-test.provider.example";
                    break;
                }
            case 2:
                // PROD takes its URL from BaseUrls, while PRE_PROD uses the fixed test host above.
                baseBase = BaseUrls.prodBaseUrl();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.baseUrl = baseBase;
        String signatureKeyBase;
        // Uses the same table and the same cases as the base-URL switch, so each environment gets
        // a URL and a key from the same branch number.
        switch (environmentCases[appEnvironment.ordinal()]) {
            case 1:
                {
                    signatureKeyBase = "g/kOeFl0cJ/MQ+Road6ifvnmitCLcSFm+qv+2h5epFM=";
                    break;
                }
            case 2:
                {
                    signatureKeyBase = "vmYeGFl6cJ/MQ-Road6iftuvitCLzIFm+qv+2RT9LUk=";
                    break;
                }
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.signatureKey = signatureKeyBase;
        // The variation is resolved here on its own, not from buildInfo. ASTRO gives 21600000 ms
        // (6 hours) and ASTRO_RU gives 7200000 ms (2 hours). Any other variation throws.
        AppVariation currentVariation = AppVariantResolver.INSTANCE.resolve();
        long variationTimeout;
        switch (currentVariation) {
            case ASTRO:
                variationTimeout = 21600000L;
                break;
            case ASTRO_RU:
                variationTimeout = 7200000L;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.variationTimeoutMillis = variationTimeout;
        // AdvertConfigParams is built from the fixed arguments 1200000, 1 and true.
        this.retryPolicy = new AdvertConfigParams(1200000, 1, true);
        // The three tags share one constant value.
        this.sessionTag = "test";
        this.trackingTag = "test";
        this.debugTag = "test";
        this.bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
        this.interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        this.rewardedAdId = "YOUR_REWARDED_AD_UNIT_ID";
        this.appKey = "YOUR_APP_KEY";
    }
}
