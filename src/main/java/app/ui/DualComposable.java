/*
 * Captures the arguments of one CustomMenuButtonBase.CustomMenuButtonBasic call together with two
 * changed-flag words. invoke replays that call on the supplied Composer and ignores the second
 * Function2 argument.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class DualComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;

    public final String label;

    public final boolean enabled;

    public final kotlin.jvm.functions.Function3 leadingContent;

    public final kotlin.jvm.functions.Function3 trailingContent;

    public final kotlin.jvm.functions.Function0 onClick;

    public final int changedFlags;

    /**
     * Second flag word. Unlike changedFlags, it reaches the callee exactly as stored, with no bit
     * forced and no updateChangedFlags step.
     */
    public final int changedFlags1;

    public DualComposable(Modifier modifier, String label, boolean enabled, kotlin.jvm.functions.Function3 leadingContent, kotlin.jvm.functions.Function3 trailingContent, kotlin.jvm.functions.Function0 onClick, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Bit 0 is set before the update, so a stored 0 is passed on as updateChangedFlags(1).
        int i = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(i);
        CustomMenuButtonBase.CustomMenuButtonBasic(this.modifier, this.label, this.enabled, this.leadingContent,
                this.trailingContent, this.onClick, composer, flags, this.changedFlags1);
        return Unit.INSTANCE;
    }

}
