/*
 * Restart lambda for ValueScrollBar. It captures an int value with its minimum and maximum, a
 * modifier, an enabled flag, start and end floats, colors and change flags. When invoked with a
 * new Composer, it replays the call with those captured values.
 */
package melrivio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ScrollBarLambda implements Function2 {

    /**
     * Selects a branch in invoke. The kind 0 branch and the fallback make the same ValueScrollBar
     * call, so every kind behaves alike.
     */
    public final int kind;

    public final int value;
    public final int minValue;
    public final int maxValue;
    public final Modifier modifier;
    public final boolean enabled;
    public final float start;
    public final float end;

    public final ColorScheme colors;

    public final int $$changed;

    public ScrollBarLambda(final int value, final int minValue, final int maxValue, final Modifier modifier, final boolean enabled, final float start, final float end, final ColorScheme colors, final int $$changed, final int kind) {
        this.kind = kind;
        
        this.value = value;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.modifier = modifier;
        this.enabled = enabled;
        this.start = start;
        this.end = end;
        this.colors = colors;
        this.$$changed = $$changed;
    }

    @Override
    public Object invoke(final Object o, final Object o1) {
        switch (this.kind) {
            case 0 -> {
                final Composer composer = (Composer) o;
                ((Integer) o1).intValue();
                // Sets the lowest bit of the captured flags before updateChangedFlags rewrites
                // them for the replay.
                final int updateChangedFlags =
                        RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
                ScrollBarKt.ValueScrollBar(value, minValue, maxValue, modifier, enabled, start, end, colors, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
        
        // Reached for every kind other than 0.
        final Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        final int updateChangedFlags =
                RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
        ScrollBarKt.ValueScrollBar(value, minValue, maxValue, modifier, enabled, start, end, colors, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
