/*
 * Stores the four strings, two ints, three callbacks and MessageType colors for one
 * CustomAlertDialogKt.CustomAlertDialog call, along with two flag words. invoke casts the first
 * argument to Composer and reissues the call, adjusting only the first flag word.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;

public final class LabelledComposable implements kotlin.jvm.functions.Function2 {
    public final String title;

    public final String subtitle;

    public final String hint;

    public final String description;

    /**
     * minWidth and minHeight are forwarded as given. Nothing here checks their range, so zero or
     * negative values reach the dialog unchanged.
     */
    public final int minWidth;

    public final int minHeight;

    public final kotlin.jvm.functions.Function0 leadingContent;

    public final kotlin.jvm.functions.Function0 trailingContent;

    public final kotlin.jvm.functions.Function0 bottomContent;

    public final MessageType colors;

    public final int changedFlags;

    /**
     * Passed to CustomAlertDialog exactly as stored, after the adjusted first word.
     */
    public final int changedFlags1;

    public LabelledComposable(String title, String subtitle, String hint, String description, int minWidth, int minHeight, kotlin.jvm.functions.Function0 leadingContent, kotlin.jvm.functions.Function0 trailingContent, kotlin.jvm.functions.Function0 bottomContent, MessageType colors, int changedFlags, int changedFlags1) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.description = description;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.bottomContent = bottomContent;
        this.colors = colors;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Forcing bit 0 turns even a stored 0 into 1 before updateChangedFlags runs.
        int forcedFlags = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(forcedFlags);
        CustomAlertDialogKt.CustomAlertDialog(this.title, this.subtitle, this.hint, this.description, this.minWidth, this.minHeight, this.leadingContent, this.trailingContent, this.bottomContent, this.colors, composer, flags, this.changedFlags1);
        return Unit.INSTANCE;
    }
}
