/*
 * Holds the arguments of one CustomMenuButtonKt.CustomMenuButton call: a modifier, a label, an
 * enabled flag, two MenuButtonIcon values and a click callback. invoke reruns the call on the
 * given Composer with the first flag word's lowest bit set.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class MenuButtonComposable implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;

    public final String label;

    public final boolean enabled;

    /**
     * MenuButtonIcon compares by value and colorRes, so two separately built icons with the same
     * pair count as equal.
     */
    public final MenuButtonIcon primaryIcon;

    public final MenuButtonIcon secondaryIcon;

    public final kotlin.jvm.functions.Function0 onClick;

    public final int changedFlags;

    public MenuButtonComposable(Modifier modifier, String label, boolean enabled, MenuButtonIcon primaryIcon, MenuButtonIcon secondaryIcon, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // For example, a stored 2 becomes 3 before updateChangedFlags, and an odd value is
        // unchanged.
        int forcedFlags = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(forcedFlags);
        CustomMenuButtonKt.CustomMenuButton(this.modifier, this.label, this.enabled,
                this.primaryIcon, this.secondaryIcon, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }

}
