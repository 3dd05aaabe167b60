package app.data;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

/**
 * Captures every argument of HomeScreenKt.Content so that invoke can repeat the call with the same
 * states, actions and change masks.
 */
public final class ScreenContent implements jk.e_2 {
    public final jk.a_2 actionEight;
    public final jk.a_2 actionEleven;
    public final jk.a_2 actionFive;
    public final jk.a_2 actionFour;
    public final jk.a_2 actionNine;
    public final jk.a_2 actionSeven;
    public final jk.a_2 actionSix;
    public final jk.a_2 actionTen;
    public final State badgeState;
    public final State bodyState;
    public final jk.f_2 contentLambda;
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final State footerState;
    public final State headerState;
    public final State iconState;
    public final jk.a_2 primaryAction;
    public final jk.a_2 secondaryAction;
    public final jk.a_2 tertiaryAction;
    public final State stateSeven;
    public final State stateEight;
    public final State stateNine;
    public final State stateTen;
    public final State toggleState;

    /**
     * changed, changed1 and changed2 are stored unmodified. They are adjusted only inside invoke.
     */
    public ScreenContent(State headerState, State bodyState, State footerState, State iconState, State badgeState, jk.a_2 primaryAction, jk.a_2 secondaryAction, jk.a_2 tertiaryAction, State toggleState, jk.a_2 actionFour, jk.a_2 actionFive, State stateSeven, jk.a_2 actionSix, jk.a_2 actionSeven, State stateEight, jk.f_2 contentLambda, jk.a_2 actionEight, jk.a_2 actionNine, jk.a_2 actionTen, jk.a_2 actionEleven, State stateNine, State stateTen, int changed, int changed1, int changed2) {
        this.headerState = headerState;
        this.bodyState = bodyState;
        this.footerState = footerState;
        this.iconState = iconState;
        this.badgeState = badgeState;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.tertiaryAction = tertiaryAction;
        this.toggleState = toggleState;
        this.actionFour = actionFour;
        this.actionFive = actionFive;
        this.stateSeven = stateSeven;
        this.actionSix = actionSix;
        this.actionSeven = actionSeven;
        this.stateEight = stateEight;
        this.contentLambda = contentLambda;
        this.actionEight = actionEight;
        this.actionNine = actionNine;
        this.actionTen = actionTen;
        this.actionEleven = actionEleven;
        this.stateNine = stateNine;
        this.stateTen = stateTen;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Argument order must match Content's parameter list exactly. Many neighbours share the
        // State or jk.a_2 type, so a swap still compiles. The flags argument is ignored. The low
        // bit of changed is forced on before all three masks pass through updateChangedFlags.
        HomeScreenKt.Content(this.headerState, this.bodyState, this.footerState, this.iconState, this.badgeState, this.primaryAction, this.secondaryAction, this.tertiaryAction, this.toggleState, this.actionFour, this.actionFive, this.stateSeven, this.actionSix, this.actionSeven, this.stateEight, this.contentLambda, this.actionEight, this.actionNine, this.actionTen, this.actionEleven, this.stateNine, this.stateTen, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags((int)(this.changed | 1)), RecomposeScopeImplKt.updateChangedFlags((int)this.changed1), RecomposeScopeImplKt.updateChangedFlags((int)this.changed2));
        return vj.a0_2.a;
    }
}
