/*
 * Replays one of two composables with the same shape: kind 0 calls CustomCheckbox.CheckboxContent
 * and any other kind calls HomeScreenKt.HomeScreen. Each gets the stored target, two flags and the
 * click action.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import app.data.HomeScreenKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class NavComposeLambda implements Function2 {
    public final int kind;
    /**
     * Holds a Modifier for kind 0 and a NavHostController otherwise; it is declared Object so one
     * field serves both.
     */
    public final Object $navController;
    public final boolean $checked;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final int $$changed;

    /**
     * target must match kind, or invoke throws ClassCastException: a Modifier for 0 and a
     * NavHostController for any other value.
     */
    public NavComposeLambda(Object target, boolean checked, boolean enabled, Function0 action, int changed, int kind) {
        this.kind = kind;
        this.$navController = target;
        this.$checked = checked;
        this.$enabled = enabled;
        this.$onClick = action;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                Modifier modifier = (Modifier) this.$navController;
                ((Number) obj2).intValue();
                // Bit 0 is set so the replayed call executes instead of being skipped.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                CustomCheckbox.CheckboxContent(modifier, this.$checked, this.$enabled, this.$onClick, composer, updateChangedFlags);
                break;
            default:
                NavHostController navHostController = (NavHostController) this.$navController;
                ((Number) obj2).intValue();
                // The same forced mask as the checkbox path, passed to HomeScreen with the
                // controller.
                HomeScreenKt.HomeScreen(navHostController, this.$checked, this.$enabled, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
