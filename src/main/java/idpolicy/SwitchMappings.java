package idpolicy;

import idsettings.IdSettings;

/**
 * Builds two lookup tables that turn an enum constant's ordinal into a small case number. Slots
 * for constants not listed keep the default 0.
 */
public abstract class SwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized by the enum's current length, so indexing by any existing constant's ordinal stays
        // in range; for example FALLBACK's slot holds 2.
        int[] strategyMapping = new int[IdPolicyResolver.Strategy.values().length];
        strategyMapping[IdPolicyResolver.Strategy.DISABLE_ID.ordinal()] = 1;
        strategyMapping[IdPolicyResolver.Strategy.FALLBACK.ordinal()] = 2;
        strategyMapping[IdPolicyResolver.Strategy.ALLOW_ID.ordinal()] = 3;
        $EnumSwitchMapping$0 = strategyMapping;
        // DISABLE_ID maps to 1 in both tables, but ALLOW_ID maps to 3 here and 2 above, so the two
        // tables must not be swapped; LEGACY maps to 3.
        int[] modeMapping = new int[IdSettings.Policy.Mode.values().length];
        modeMapping[IdSettings.Policy.Mode.DISABLE_ID.ordinal()] = 1;
        modeMapping[IdSettings.Policy.Mode.ALLOW_ID.ordinal()] = 2;
        modeMapping[IdSettings.Policy.Mode.LEGACY.ordinal()] = 3;
        $EnumSwitchMapping$1 = modeMapping;
    }
}
