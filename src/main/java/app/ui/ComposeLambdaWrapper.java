/*
 * Replays one of two composable calls: CustomServers.ServerItem for kind 0 and
 * MessageBoxSheetKt.MessageBoxSheet for kind 1. Each constructor fixes the kind and stores its
 * arguments in the same set of fields. Several of those fields are typed Object because they hold
 * different things per kind. invoke casts the fields back for the kind and repeats the call with
 * the given Composer.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.messagebox.ButtonLayout;
import app.messagebox.MessageBoxButton;
import app.messagebox.MessageBoxSheetKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposeLambdaWrapper implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * Holds the TestIdPack for kind 0 and the first MessageBoxButton for kind 1.
     */
    public final Object $buttons;
    public final String $title;
    public final String $subtitle;
    /**
     * Holds the ServerEndIconState for kind 0 and the ButtonLayout for kind 1.
     */
    public final Object $buttonLayout;
    /**
     * Holds the Integer icon for kind 0 and the composable content Function2 for kind 1.
     */
    public final Object $content;
    /**
     * Holds the String card for kind 0 and the second MessageBoxButton for kind 1.
     */
    public final Object $card;
    public final boolean $enabled;
    public final boolean $isPending;
    public final Function0 $onCancel;
    public final int $$changed;
    /**
     * The default mask of the captured call, passed back unchanged so the callee again uses
     * defaults for the same parameters.
     */
    public final int $$default;

    /**
     * The argument order matches ServerItem's parameter order, which case 0 rebuilds from the
     * shared fields.
     */
    public ComposeLambdaWrapper(Modifier modifier, TestIdPack testIdPack, String title, String subtitle, ServerEndIconState serverEndIconState, Integer icon, String card, boolean enabled, boolean isPending, Function0 action, int changed, int defaults) {
        this.kind = 0;
        this.modifier = modifier;
        this.$buttons = testIdPack;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$buttonLayout = serverEndIconState;
        this.$content = icon;
        this.$card = card;
        this.$enabled = enabled;
        this.$isPending = isPending;
        this.$onCancel = action;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The argument order matches MessageBoxSheet's parameters; the two buttons are stored in
     * $buttons and $card.
     */
    public ComposeLambdaWrapper(Modifier modifier, boolean enabled, String title, String subtitle, MessageBoxButton messageBoxButton, MessageBoxButton messageBoxButton2, Function0 action, boolean isPending, ButtonLayout buttonLayout, Function2 composableCallback, int changed, int defaults) {
        this.kind = 1;
        this.modifier = modifier;
        this.$enabled = enabled;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$buttons = messageBoxButton;
        this.$card = messageBoxButton2;
        this.$onCancel = action;
        this.$isPending = isPending;
        this.$buttonLayout = buttonLayout;
        this.$content = composableCallback;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind is only ever 0 or 1, set by whichever constructor was used; every non-zero value
        // takes the MessageBoxSheet path.
        switch (this.kind) {
            case 0:
                TestIdPack testIdPack = (TestIdPack) this.$buttons;
                ServerEndIconState serverEndIconState = (ServerEndIconState) this.$buttonLayout;
                Integer num = (Integer) this.$content;
                String str = (String) this.$card;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Only the changed mask gets bit 0 (force) and updateChangedFlags; the default
                // mask is passed as stored.
                CustomServers.ServerItem(this.modifier, testIdPack, this.$title, this.$subtitle, serverEndIconState, num, str, this.$enabled, this.$isPending, this.$onCancel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
            default:
                MessageBoxButton messageBoxButton = (MessageBoxButton) this.$buttons;
                MessageBoxButton messageBoxButton2 = (MessageBoxButton) this.$card;
                ButtonLayout buttonLayout = (ButtonLayout) this.$buttonLayout;
                Function2 composableCallback = (Function2) this.$content;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                MessageBoxSheetKt.MessageBoxSheet(this.modifier, this.$enabled, this.$title, this.$subtitle, messageBoxButton, messageBoxButton2, this.$onCancel, this.$isPending, buttonLayout, composableCallback, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                break;
        }
        return Unit.INSTANCE;
    }
}
