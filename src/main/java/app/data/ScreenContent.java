/*
 * A function object that keeps every state, action and change mask that Content needs, and replays
 * them into HomeScreenKt.Content whenever it is invoked with a Composer. The values are set once
 * in the constructor and never reassigned, so every call passes the same references in the same
 * order. Only the composer comes from the caller; every other argument comes from the fields.
 */
package app.data;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

/**
 * Implemented as a raw two-argument function that takes a Composer and an int, both received as
 * Object.
 */
public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 actionEight;
    public final kotlin.jvm.functions.Function0 actionEleven;
    public final kotlin.jvm.functions.Function0 actionFive;
    public final kotlin.jvm.functions.Function0 actionFour;
    public final kotlin.jvm.functions.Function0 actionNine;
    public final kotlin.jvm.functions.Function0 actionSeven;
    public final kotlin.jvm.functions.Function0 actionSix;
    public final kotlin.jvm.functions.Function0 actionTen;
    /**
     * Field names are labels only; each value reaches Content purely by its position in the call.
     */
    public final State badgeState;
    public final State bodyState;
    /**
     * The only Function3 here. It goes to Content as the sixteenth argument, between stateEight
     * and actionEight.
     */
    public final kotlin.jvm.functions.Function3 contentLambda;
    /**
     * changed, changed1 and changed2 are Compose change-tracking masks. Content has many
     * parameters, so their bits are spread over three ints, which are passed in this same order.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final State footerState;
    public final State headerState;
    public final State iconState;
    public final kotlin.jvm.functions.Function0 primaryAction;
    public final kotlin.jvm.functions.Function0 secondaryAction;
    public final kotlin.jvm.functions.Function0 tertiaryAction;
    public final State stateSeven;
    public final State stateEight;
    public final State stateNine;
    public final State stateTen;
    public final State toggleState;

    /**
     * The parameter order differs from the field declaration order and matches Content's argument
     * order. The constructor only copies each reference, with no null checks.
     */
    public ScreenContent(State headerState, State bodyState, State footerState, State iconState, State badgeState, kotlin.jvm.functions.Function0 primaryAction, kotlin.jvm.functions.Function0 secondaryAction, kotlin.jvm.functions.Function0 tertiaryAction, State toggleState, kotlin.jvm.functions.Function0 actionFour, kotlin.jvm.functions.Function0 actionFive, State stateSeven, kotlin.jvm.functions.Function0 actionSix, kotlin.jvm.functions.Function0 actionSeven, State stateEight, kotlin.jvm.functions.Function3 contentLambda, kotlin.jvm.functions.Function0 actionEight, kotlin.jvm.functions.Function0 actionNine, kotlin.jvm.functions.Function0 actionTen, kotlin.jvm.functions.Function0 actionEleven, State stateNine, State stateTen, int changed, int changed1, int changed2) {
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
        // State or kotlin.jvm.functions.Function0 type, so a swap still compiles. The flags argument is ignored. The low
        // bit of changed is forced on before all three masks pass through updateChangedFlags.
        HomeScreenKt.Content(this.headerState, this.bodyState, this.footerState, this.iconState, this.badgeState, this.primaryAction, this.secondaryAction, this.tertiaryAction, this.toggleState, this.actionFour, this.actionFive, this.stateSeven, this.actionSix, this.actionSeven, this.stateEight, this.contentLambda, this.actionEight, this.actionNine, this.actionTen, this.actionEleven, this.stateNine, this.stateTen, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags((int)(this.changed | 1)), RecomposeScopeImplKt.updateChangedFlags((int)this.changed1), RecomposeScopeImplKt.updateChangedFlags((int)this.changed2));
        // Always returns Unit once Content returns.
        return kotlin.Unit.INSTANCE;
    }
}
