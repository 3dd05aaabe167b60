/*
 * Stores the content callback, count, enabled flag and onSelect callback for one
 * CommonUtils.showBottomSheet call. invoke reruns that call on the supplied Composer, forcing bit
 * 0 of the first flag word and passing the second word unchanged.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import app.util.CommonUtils;

public final class StatefulComposable implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 content;

    public final int count;

    public final boolean enabled;

    public final kotlin.jvm.functions.Function3 onSelect;

    public final int changedFlags;

    /**
     * Given to showBottomSheet as stored, with no updateChangedFlags step.
     */
    public final int changedFlags1;

    public StatefulComposable(kotlin.jvm.functions.Function0 content, int count, boolean enabled, kotlin.jvm.functions.Function3 onSelect, int changedFlags, int changedFlags1) {
        this.content = content;
        this.count = count;
        this.enabled = enabled;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // A stored 0 becomes 1 here, and an odd stored value is unchanged.
        int forcedFlags = this.changedFlags | 1;
        int flags = RecomposeScopeImplKt.updateChangedFlags(forcedFlags);
        CommonUtils.showBottomSheet(this.content, this.count, this.enabled,
                this.onSelect, composer, flags, this.changedFlags1);
        return Unit.INSTANCE;
    }
}
