/*
 * Builds a table that turns each FlavorBuildType ordinal into a case number from 1 to 4, so that
 * switches elsewhere can branch on a flavor by integer.
 */
package app.config.continuation;

import com.vpnapp.globalconfig.build.FlavorBuildType;

public abstract class FlavorBuildTypeMapping {
    // Maps enum ordinals to switch case indices
    public static final int[] $SwitchMap$com$vpnapp$globalconfig$build$FlavorBuildType;

    static {
        // The table is sized to the enum, so ordinals left unassigned stay 0, and 0 matches no
        // case.
        int[] cases = new int[FlavorBuildType.values().length];
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 instead of failing class initialisation.
        try {
            cases[FlavorBuildType.FREE_APK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[FlavorBuildType.PLAY_MARKET.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[FlavorBuildType.AMAZON.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            cases[FlavorBuildType.HUAWEI.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$vpnapp$globalconfig$build$FlavorBuildType = cases;
    }
}
