/*
 * Restart callback that redraws MessageBoxActionButton with the modifier, button, label objects
 * and click action captured at construction, given the Composer passed in. The captured change
 * mask is ORed with 1 and normalised through updateChangedFlags before each call.
 */
package app.messagebox;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final Modifier modifier;
    public final com.bumptech.glide.c buttonLabel;
    public final int changed;
    public final Function0 onClick;
    public final MessageBoxButton options;
    public final com.bumptech.glide.d state;

    public ContentWrapper(Modifier modifier, MessageBoxButton messageBoxButton, com.bumptech.glide.d state, com.bumptech.glide.c buttonLabel, Function0 action, int i) {
        this.modifier = modifier;
        this.options = messageBoxButton;
        this.state = state;
        this.buttonLabel = buttonLabel;
        this.onClick = action;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        MessageBoxSheetKt.MessageBoxActionButton(this.modifier, this.options, this.state, this.buttonLabel, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
