package app.data;

import androidx.lifecycle.Lifecycle;

// Maps lifecycle states to branch indices for switches over Lifecycle.State
public abstract class LifecycleStateSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$State;

    static {
        int[] map = new int[Lifecycle.State.values().length];
        // Only RESUMED maps to 1 and other states stay 0. A missing constant leaves the whole map
        // zero.
        try {
            map[Lifecycle.State.RESUMED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$State = map;
    }
}
