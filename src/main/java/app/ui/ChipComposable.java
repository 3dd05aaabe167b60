/*
 * Holds every argument of one customDropDown call, plus its changed-flag word, so that invoke can
 * repeat that exact call against whatever Composer it is given. The second Function2 argument is
 * ignored. The stored changedFlags are used instead, with the lowest bit set, after passing
 * through RecomposeScopeImplKt.updateChangedFlags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.Unit;

public final class ChipComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;

    public final String label;

    public final boolean enabled;

    public final boolean selected;

    public final ChipStyle style;

    public final kotlin.jvm.functions.Function0 onClick;

    public final Shape shape;

    public final long backgroundColor;

    public final long contentColor;

    /**
     * Changed-flag word captured with the other arguments. It is final, so every invoke starts
     * from the same value.
     */
    public final int changedFlags;

    public ChipComposable(Modifier modifier, String label, boolean enabled, boolean selected, ChipStyle style, kotlin.jvm.functions.Function0 onClick, Shape shape, long backgroundColor, long contentColor, int changedFlags) {
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
        this.style = style;
        this.onClick = onClick;
        this.shape = shape;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Setting bit 0 marks the call as forced under Compose's changed-flag convention. For
        // example, a stored 6 becomes 7, and a stored 7 stays 7.
        int forcedFlags = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(forcedFlags);
        // Arguments go out in the same order the constructor received them, with the composer and
        // the adjusted flags last.
        CustomDropDownKt.customDropDown(this.modifier, this.label, this.enabled,
                this.selected, this.style, this.onClick, this.shape,
                this.backgroundColor, this.contentColor, composer, flags);
        return Unit.INSTANCE;
    }
}
