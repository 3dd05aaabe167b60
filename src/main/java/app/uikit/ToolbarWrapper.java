/*
 * Restart lambda for NavigationBar. It captures the modifier, a CommonUtils title, two
 * NavigationIcon values and two change-flag words. On recomposition it calls NavigationBar again
 * with these, forcing the first flag word.
 */
package app.uikit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.util.CommonUtils;

public final class ToolbarWrapper implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    public final int changedFlags1;
    public final Modifier modifier;
    public final CommonUtils title;
    public final NavigationIcon leadingContent;
    public final NavigationIcon trailingContent;

    /**
     * Parameter names differ from the fields they fill. leadingContent fills title, title fills
     * leadingContent, and navigationIcon fills trailingContent. The two ints become changedFlags
     * and changedFlags1.
     */
    public ToolbarWrapper(
            final Modifier modifier,
            final CommonUtils leadingContent,
            final NavigationIcon title,
            final NavigationIcon navigationIcon,
            final int trailingContent,
            final int content) {
        this.modifier = modifier;
        this.title = leadingContent;
        this.leadingContent = title;
        this.trailingContent = navigationIcon;
        this.changedFlags = trailingContent;
        this.changedFlags1 = content;
    }

    @Override
    public Object invoke(final Object currentComposer, final Object obj) {
        final Composer composer = (Composer) currentComposer;
        ((Integer) obj).intValue();
        // This local shadows the field. changedFlags1 goes to NavigationBar without
        // updateChangedFlags.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags
                | 1);
        NavigationBarKt.NavigationBar(
                modifier,
                title,
                leadingContent,
                trailingContent,
                composer,
                changedFlags,
                changedFlags1);
        return kotlin.Unit.INSTANCE;
    }
}
