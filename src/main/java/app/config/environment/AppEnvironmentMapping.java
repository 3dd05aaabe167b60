/*
 * Builds a table that turns AppEnvironment ordinals into case numbers, PRE_PROD to 1 and PROD to
 * 2, for AppConfig's switches. Each assignment is guarded, so a constant that is absent at run
 * time leaves its slot at 0 and reaches the default branch.
 */
package app.config.environment;

import com.vpnapp.globalconfig.build.AppEnvironment;

public abstract class AppEnvironmentMapping {
    // Maps enum ordinals to switch case indices
    public static final int[] $SwitchMap$com$vpnapp$globalconfig$build$AppEnvironment;

    static {
        int[] cases = new int[AppEnvironment.values().length];
        try {
            cases[AppEnvironment.PRE_PROD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[AppEnvironment.PROD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$vpnapp$globalconfig$build$AppEnvironment = cases;
    }
}
