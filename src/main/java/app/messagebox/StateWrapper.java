/*
 * Restart callback that redraws TimerComponent with the captured modifier, three callbacks, two
 * State values and WindowSizeInfo, using the Composer it is handed. The stored int is the change
 * mask, ORed with 1 and normalised by updateChangedFlags on each call.
 */
package app.messagebox;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.display.WindowSizeInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateWrapper implements Function2 {
    public final Function0 timer;
    public final Function0 modifier;
    public final WindowSizeInfo timerState;
    public final Modifier options;
    public final Function0 icon;
    /**
     * Used only as the mask given to updateChangedFlags, despite its name.
     */
    public final int resValue;
    public final State theme;
    public final State title;

    public StateWrapper(Modifier options, Function0 timer, Function0 icon, Function0 modifier, State theme, State title, WindowSizeInfo windowSizeInfo, int i) {
        this.options = options;
        this.timer = timer;
        this.icon = icon;
        this.modifier = modifier;
        this.theme = theme;
        this.title = title;
        this.timerState = windowSizeInfo;
        this.resValue = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        TimerComponentKt.TimerComponent(this.options, this.timer, this.icon, this.modifier, this.theme, this.title, this.timerState, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.resValue | 1));
        return Unit.INSTANCE;
    }
}
