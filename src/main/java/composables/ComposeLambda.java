/*
 * Acts as a Compose restart lambda. Each time it is invoked with a composer, it calls one of three
 * composables again with the arguments captured at construction: ManifestMetadata.Content for kind
 * 0, ButtonLabel.Content for kind 1, and the list box sheet for any other kind. The field types
 * are loose (Object and kotlin.Function), so each constructor fixes what second and third hold and
 * invoke casts them back to match.
 */
package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.label.ButtonLabel;
import app.manifest.ManifestMetadata;
import app.servers.ServerSet;
import app.ui.CustomListBoxKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposeLambda implements Function2 {

    public final Object second;

    public final kotlin.Function third;

    public final int kind;

    public final boolean flag;

    public final Function0 action;

    public final int changedFlags;

    /**
     * This constructor always sets kind 2, the list box sheet, so second holds a ServerSet and
     * third a Function1.
     */
    public ComposeLambda(boolean flag, ServerSet servers, Function0 action, Function1 onSelect, int changedFlags) {
        super();
        this.kind = 2;
        this.flag = flag;

        this.action = action;
        this.second = servers;
        this.third = onSelect;
        this.changedFlags = changedFlags;
    }

    /**
     * Kinds 0 and 1 need second and third to be Function0, and this constructor's parameter types
     * make sure they are.
     */
    public ComposeLambda(boolean flag, Function0 action, Function0 second, Function0 third, int changedFlags, int kind) {
        super();
        this.kind = kind;

        this.flag = flag;
        this.action = action;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * The changed argument is ignored. The flags come from changedFlags, captured when the lambda
     * was built, with bit 0 set before updateChangedFlags.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        // Kinds 0 and 1 cast second and third to Function0; any other kind casts them to ServerSet and
        // Function1.
        switch (kind) {
            case 0:
                ManifestMetadata.Content(flag, action, (Function0) second, (Function0) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            case 1:
                ButtonLabel.Content(flag, action, (Function0) second, (Function0) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            default:
                CustomListBoxKt.ListBoxSheet(flag, (ServerSet) second, action, (Function1) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
        }

        // Always returns Unit, because the composables called here return nothing.
        return Unit.INSTANCE;
    }
}
