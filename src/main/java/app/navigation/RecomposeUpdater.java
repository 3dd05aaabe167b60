/*
 * Re-runs MainScreenContent.Content with the stored changed flags after setting their lowest bit,
 * so changed 6 becomes 7 before updateChangedFlags; the integer argument is only unboxed.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.screen.MainScreenContent;
import kotlin.Unit;

public final class RecomposeUpdater implements kotlin.jvm.functions.Function2 {
    public final int changed;

    public RecomposeUpdater(int changed) {
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        MainScreenContent.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
