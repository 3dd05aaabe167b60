/*
 * Holds every argument of one BannerView2.showBanner call and, when invoked with a Composer, makes
 * that call again with them.
 */
package app.compose.view;

import android.widget.FrameLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.data.LoadState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public final class AndroidViewLambda implements Function2 {
    public final int kind;
    /**
     * The changed mask of the captured call; invoke sets bit 0 before passing it back.
     */
    public final int $$changed;
    public final Function0 $onClick;
    public final Function3 $onUpdate;
    public final LoadState $theme;
    public final FrameLayout $view;
    public final int $width;
    public final int $widthPx;
    public final Modifier $modifier;

    public AndroidViewLambda(Modifier modifier, LoadState theme, FrameLayout view, int width, int widthPx, Function3 onUpdate, Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.$modifier = modifier;
        this.$theme = theme;
        this.$view = view;
        this.$width = width;
        this.$widthPx = widthPx;
        this.$onUpdate = onUpdate;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each kind makes the same showBanner call with the captured arguments; the second invoke
        // argument is unboxed but its value is not passed on.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // OR-ing in 1 sets the force bit (bit 0), which composables such as AsyncImage
                // hand to shouldExecute, so the replayed body is not skipped; updateChangedFlags
                // then adjusts the other bits for the rerun.
                BannerView2.showBanner(this.$modifier, this.$theme, this.$view, this.$width, this.$widthPx, this.$onUpdate, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                BannerView2.showBanner(this.$modifier, this.$theme, this.$view, this.$width, this.$widthPx, this.$onUpdate, this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
