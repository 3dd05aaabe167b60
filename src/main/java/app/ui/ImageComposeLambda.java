/*
 * Replays one CenteredProgressIndicators.CenteredCircularProgressIndicator call with the stored
 * modifier and masks.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ImageComposeLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Modifier $modifier;

    public ImageComposeLambda(Modifier modifier, int changed, int defaults) {
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set on the changed mask to force the rerun; the default mask is kept as is, so
        // a defaulted modifier stays defaulted.
        CenteredProgressIndicators.CenteredCircularProgressIndicator(this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
