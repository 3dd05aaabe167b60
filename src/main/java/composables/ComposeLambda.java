package composables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.label.ButtonLabel;
import app.manifest.ManifestMetadata;
import app.servers.ServerSet;
import app.ui.CustomListBoxKt;

import jk.a_2;
import jk.c;
import jk.e_2;

import vj.a0_2;

/**
 * Restart lambda for three composables; kind picks which one is called again with the captured
 * arguments.
 */
public final class ComposeLambda implements e_2 {

    public final Object second;

    public final vj.e_2 third;

    public final int kind;

    public final boolean flag;

    public final a_2 action;

    public final int changedFlags;

    /**
     * This constructor always sets kind 2, the list box sheet, so second holds a ServerSet and
     * third a c.
     */
    public ComposeLambda(boolean flag, ServerSet servers, a_2 action, c onSelect, int changedFlags) {
        this.kind = 2;
        super();
        this.flag = flag;

        this.action = action;
        this.second = servers;
        this.third = onSelect;
        this.changedFlags = changedFlags;
    }

    public ComposeLambda(boolean flag, a_2 action, a_2 second, a_2 third, int changedFlags, int kind) {
        this.kind = kind;
        super();

        this.flag = flag;
        this.action = action;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Kinds 0 and 1 cast second and third to a_2; any other kind casts them to ServerSet and
        // c.
        switch (kind) {
            case 0:
                // OR-ing in bit 0 of the changed flags forces the restarted call to recompose.
                ManifestMetadata.Content(flag, action, (a_2) second, (a_2) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            case 1:
                ButtonLabel.Content(flag, action, (a_2) second, (a_2) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            default:
                CustomListBoxKt.ListBoxSheet(flag, (ServerSet) second, action, (c) third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
        }

        return a0_2.a;
    }
}
