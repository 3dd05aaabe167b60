/*
 * Captures a modifier, three booleans and a content callback for one CustomSwitch.SwitchContent
 * call. invoke casts its first argument to Composer and repeats the call, forcing bit 0 of the
 * flags first.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class ModifierFlagsComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;

    public final boolean enabled;

    /**
     * enabled, checked and loading are all booleans forwarded by position. A mismatch with
     * SwitchContent's parameter order would swap them without any type error.
     */
    public final boolean checked;

    public final boolean loading;

    public final kotlin.jvm.functions.Function0 content;

    public final int changedFlags;

    public ModifierFlagsComposable(Modifier modifier, boolean enabled, boolean checked, boolean loading, kotlin.jvm.functions.Function0 content, int changedFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.checked = checked;
        this.loading = loading;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // For example, stored flags of 4 become 5 before updateChangedFlags.
        int forcedFlags = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(forcedFlags);
        CustomSwitch.SwitchContent(this.modifier, this.enabled, this.checked, this.loading, this.content,
                composer, flags);
        return Unit.INSTANCE;
    }
}
