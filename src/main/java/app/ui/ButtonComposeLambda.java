/*
 * Stores all nine arguments of one CustomServersDropDownKt.CustomServersDropDown call and, when
 * invoked with a Composer, makes that call again with them.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ButtonComposeLambda implements Function2 {
    /**
     * The changed mask of the captured call, replayed with bit 0 set.
     */
    public final int $$changed;
    public final boolean $checked;
    public final boolean $enabled;
    public final ServerEndIconState $endIcon;
    public final Integer $icon;
    public final Function0 $onClick;
    public final String $subtitle;
    public final TestIdPack $testIds;
    public final String $title;
    public final Modifier $modifier;

    public ButtonComposeLambda(Modifier modifier, TestIdPack testIdPack, String title, String subtitle, Integer icon, ServerEndIconState serverEndIconState, boolean enabled, boolean checked, Function0 action, int changed) {
        this.$modifier = modifier;
        this.$testIds = testIdPack;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$icon = icon;
        this.$endIcon = serverEndIconState;
        this.$enabled = enabled;
        this.$checked = checked;
        this.$onClick = action;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Setting bit 0 makes the replayed call execute rather than skip. The second invoke
        // argument is unboxed but not used, because the stored mask is what gets passed on.
        CustomServersDropDownKt.CustomServersDropDown(this.$modifier, this.$testIds, this.$title, this.$subtitle, this.$icon, this.$endIcon, this.$enabled, this.$checked, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
