/*
 * Restart lambda that calls HomeContent again with the same fourteen captured arguments when
 * Compose restarts the scope. Compose supplies a Composer and an Integer that goes unused. The two
 * stored change-flag words are normalised and passed along, and the first one carries the force
 * bit.
 */
package app.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    /**
     * The two packed changed-flag words from the original HomeContent call, replayed on every
     * restart.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final kotlin.jvm.functions.Function0 onConnect;
    public final kotlin.jvm.functions.Function0 onDisconnect;
    public final State itemsState;
    public final kotlin.jvm.functions.Function0 onRefresh;
    public final State loadingState;
    public final State selectedState;
    public final kotlin.jvm.functions.Function0 onSelect;
    public final State errorState;
    public final State titleState;
    public final State visibleState;
    public final State subtitleState;
    public final State connectionState;
    public final kotlin.jvm.functions.Function0 onOpenSettings;
    public final kotlin.jvm.functions.Function0 onDismiss;

    /**
     * Parameters arrive in HomeContent's argument order, not in the order the fields are declared.
     * The final two ints become changedFlags and changedFlags1.
     */
    public ScreenContent(State titleState, State subtitleState, State loadingState, State errorState, State itemsState, kotlin.jvm.functions.Function0 onRefresh, kotlin.jvm.functions.Function0 onSelect, State connectionState, kotlin.jvm.functions.Function0 onConnect, kotlin.jvm.functions.Function0 onDisconnect, kotlin.jvm.functions.Function0 onOpenSettings, kotlin.jvm.functions.Function0 onDismiss, State selectedState, State visibleState, int changedFlags3, int changedFlags4) {
        this.titleState = titleState;
        this.subtitleState = subtitleState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.itemsState = itemsState;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.connectionState = connectionState;
        this.onConnect = onConnect;
        this.onDisconnect = onDisconnect;
        this.onOpenSettings = onOpenSettings;
        this.onDismiss = onDismiss;
        this.selectedState = selectedState;
        this.visibleState = visibleState;
        this.changedFlags = changedFlags3;
        this.changedFlags1 = changedFlags4;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The second argument is unboxed only for its cast check, and its value is never used.
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();
        // OR-ing in 1 sets the force bit, so the restarted HomeContent does not skip as unchanged.
        // updateChangedFlags then adjusts the stored bits for reuse.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word only goes through updateChangedFlags and gets no force bit.
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        HomeContentKt.HomeContent(this.titleState, this.subtitleState, this.loadingState, this.errorState, this.itemsState, this.onRefresh, this.onSelect, this.connectionState, this.onConnect, this.onDisconnect, this.onOpenSettings, this.onDismiss, this.selectedState, this.visibleState, composer2, updateChangedFlags, updateChangedFlags1);
        return kotlin.Unit.INSTANCE;
    }
}
