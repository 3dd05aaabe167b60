/*
 * Restart lambda for the ScrollBar composable. It captures the arguments of one call, and when
 * Compose invokes it with a Composer it calls ScrollBarKt.ScrollBar again with the same state,
 * modifier, range and colors.
 */
package melrivio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ScrollBarComposable implements Function2 {
    public final ValueScrollState state;
    public final float end;
    public final Modifier modifier;

    public final ColorScheme colors;

    public final float start;

    /**
     * Change-flags bitmask from the original call, reused on each replay.
     */
    public final int $$changed;

    public ScrollBarComposable(final ValueScrollState state, final Modifier modifier, final float start, final float end, final ColorScheme colors, final int $$changed) {
        this.state = state;
        this.modifier = modifier;
        this.start = start;
        this.end = end;
        this.colors = colors;
        this.$$changed = $$changed;
    }

    @Override
    public Object invoke(final Object o, final Object o1) {
        final Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Sets the lowest bit of the captured flags before updateChangedFlags rewrites them for
        // this re-invocation.
        final int updateChangedFlags =
                RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        ScrollBarKt.ScrollBar(this.state, this.modifier, this.start, this.end, this.colors, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
