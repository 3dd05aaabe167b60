/*
 * Restart callback that redraws Note from the captured modifier, two strings, three ints and
 * horizontal arrangement, using the Composer it receives. The last constructor int, changedFlags,
 * is the change mask: it is ORed with 1 and passed through updateChangedFlags on every call.
 */
package app.messagebox;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LayoutWrapper implements Function2 {
    public final String text;
    public final int changed;
    public final Modifier modifier;
    public final Arrangement.Horizontal modifier2;
    public final int state;
    public final int option;
    public final String options;
    /**
     * Unlike changed, which Note receives as an ordinary argument, this is used only as the mask.
     */
    public final int changedFlags;

    public LayoutWrapper(Modifier modifier, String text, int state, int option, int changed, Arrangement.Horizontal horizontal, String options, int changedFlags) {
        this.modifier = modifier;
        this.text = text;
        this.state = state;
        this.option = option;
        this.changed = changed;
        this.modifier2 = horizontal;
        this.options = options;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        NoteKt.Note(this.modifier, this.text, this.state, this.option, this.changed, this.modifier2, this.options, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
