/*
 * Restart wrapper for SnackbarKt.SnackError. It keeps the modifier, state, shape, color and click
 * callback, and each time Compose invokes it with a Composer it calls SnackError again with those
 * same values.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleComposable implements Function2 {
    public final SnackPosition shape;
    public final SnackState state;
    public final Modifier modifier;
    public final long color;

    public final Function0 onClick;
    public final int changed;

    public ToggleComposable(Modifier modifier, SnackState state, SnackPosition shape, long color,
                            Function0 action, int changed) {
        this.modifier = modifier;
        this.state = state;
        this.shape = shape;
        this.color = color;
        this.onClick = action;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object composer) {
        Composer composer2 = (Composer) obj;
        Integer intValue = (Integer) composer;
        // The int argument is only unboxed and its value is ignored, but a null here would still
        // throw.
        intValue.intValue();
        // Bit 0 is set before updateChangedFlags, so the restarted SnackError call is forced to
        // run.
        int red = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SnackbarKt.SnackError(this.modifier, this.state, this.shape, this.color, this.onClick, composer2, red);
        return Unit.INSTANCE;
    }
}
