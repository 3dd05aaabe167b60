/*
 * Clears a navigation flag by writing false under a fixed key in the current back stack entry's
 * SavedStateHandle: variant 0 uses change_server and every other variant uses
 * repeat_asking_permission. When there is no current entry nothing is written, and Unit is
 * returned either way.
 */
package app.navigation;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import kotlin.Unit;

public final class ResetNavFlags implements kotlin.jvm.functions.Function0<Unit> {
    // 0: clears "change_server", otherwise clears "repeat_asking_permission"
    public final int variant;
    public final NavHostController navController;

    public ResetNavFlags(NavHostController navHostController, int variant) {
        this.variant = variant;
        this.navController = navHostController;
    }

    @Override
    public final Unit invoke() {
        switch (this.variant) {
            case 0:
                {
                    // The entry is read at call time, not at construction, so the flag lands on
                    // whichever destination is on top when invoked.
                    NavBackStackEntry currentBackStackEntry = this.navController.getCurrentBackStackEntry();
                    if (currentBackStackEntry != null) {
                        SavedStateHandle savedStateHandle = currentBackStackEntry.getSavedStateHandle();
                        if (savedStateHandle != null) {
                            // False is stored rather than the key removed, so a later read of this
                            // key gets false instead of null.
                            savedStateHandle.set("change_server", Boolean.FALSE);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    NavBackStackEntry currentBackStackEntry = this.navController.getCurrentBackStackEntry();
                    if (currentBackStackEntry != null) {
                        SavedStateHandle savedStateHandle = currentBackStackEntry.getSavedStateHandle();
                        if (savedStateHandle != null) {
                            savedStateHandle.set("repeat_asking_permission", Boolean.FALSE);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
