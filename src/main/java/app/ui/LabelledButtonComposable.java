/*
 * Keeps the modifier, text, MenuState icon, enabled flag, click callback and changed flags of one
 * CustomListBoxKt.CustomListBox call. invoke casts its first argument to Composer and repeats that
 * call with the stored values.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class LabelledButtonComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;

    public final String text;

    public final MenuState icon;

    public final boolean enabled;

    public final kotlin.jvm.functions.Function0 onClick;

    public final int changedFlags;

    public LabelledButtonComposable(Modifier modifier, String text, MenuState icon, boolean enabled, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.text = text;
        this.icon = icon;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Only the lowest bit is added and the other bits reach updateChangedFlags untouched; for
        // example, binary 100 becomes 101.
        int forcedFlags = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(forcedFlags);
        CustomListBoxKt.CustomListBox(this.modifier, this.text, this.icon, this.enabled, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }

}
