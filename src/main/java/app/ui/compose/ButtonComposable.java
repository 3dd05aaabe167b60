/*
 * Stores every argument of SnackbarKt.SnackContent so that the Compose runtime can call it again
 * on recomposition. The runtime invokes this Function2 with a Composer and an int. invoke replays
 * the stored modifier, state, colors, sizes, icon, transitions and click callback with refreshed
 * change flags. Nothing is mutated after construction, so each replay uses the values from the
 * original call.
 */
package app.ui.compose;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonComposable implements Function2 {
    public final EnterTransition enter;
    public final ExitTransition exit;
    public final Painter icon;
    public final SnackState state;
    public final SnackPosition shape;
    public final Modifier modifier;
    public final long borderColor;
    public final long contentColor;
    public final long containerColor;
    /**
     * Second change-flag word. It covers the later parameters and is handed on without the force
     * bit.
     */
    public final int changedBits;
    /**
     * First change-flag word, covering the leading parameters.
     */
    public final int changed;

    public final Function0 onClick;
    public final float elevation;
    public final float strokeWidth;

    public ButtonComposable(Modifier modifier, SnackState state, long containerColor, SnackPosition shape,
                            long borderColor, long contentColor,
                            float elevation, float strokeWidth, Painter painter,
                            EnterTransition enterTransition, ExitTransition exitTransition, Function0 action,
                            int changed, int changedBits) {
        this.modifier = modifier;
        this.state = state;
        this.containerColor = containerColor;
        this.shape = shape;
        this.borderColor = borderColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.strokeWidth = strokeWidth;
        this.icon = painter;
        this.enter = enterTransition;
        this.exit = exitTransition;
        this.onClick = action;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // OR-ing 1 sets bit 0, the force flag in Compose's change-flag encoding, so the restarted
        // call runs. updateChangedFlags then adjusts the stored flags for reuse.
        int snackbar = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Only the first word carries the force bit. This one is just adjusted.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedBits);
        SnackbarKt.SnackContent(this.modifier, this.state, this.containerColor, this.shape, this.borderColor, this.contentColor,
                this.elevation, this.strokeWidth, this.icon, this.enter, this.exit,
                this.onClick, composer, snackbar, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
