/*
 * Coroutine body for an effect that keeps a visible-state holder in step with a target state, in
 * one of two modes fixed by label. Mode 0 copies a non-null Pair from the target into the visible
 * state. Mode 1 sets the visible flag to true once the target is true and never sets it back to
 * false. create copies the effect in the same mode for each launch, and invoke runs the body at
 * once without suspending.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;

public final class VisibilityStateEffect extends SuspendLambda implements Function2 {
    // 0: copies a non-null target value; otherwise: latches the visible flag to true
    public final int label;

    public final MutableState visibleState;
    public final State targetState;

    /**
     * The order of the constructor arguments chooses the mode: (MutableState, State) gives label
     * 0.
     */
    public VisibilityStateEffect(MutableState visibleState, State targetState, Continuation continuation) {
        super(2, continuation);
        this.label = 0;
        this.visibleState = visibleState;
        this.targetState = targetState;
    }

    /**
     * (State, MutableState) gives label 1, the latching mode.
     */
    public VisibilityStateEffect(State targetState, MutableState visibleState, Continuation continuation) {
        super(2, continuation);
        this.label = 1;
        this.targetState = targetState;
        this.visibleState = visibleState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each mode rebuilds itself through its own constructor, so the label carries over to the
        // copy.
        switch (label) {
            case 0:
                return new VisibilityStateEffect(visibleState, targetState, continuation);

            default:
                return new VisibilityStateEffect(targetState, visibleState, continuation);
        }

    }

    @Override
    public final Object invoke(Object obj1, Object obj2) {
        int i = this.label;
        CoroutineScope coroutineScope = (CoroutineScope) obj1;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // Mode 0 returns the body's result directly, which is Unit in every path.
                return ((VisibilityStateEffect) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                // Mode 1 discards the body's result and returns Unit itself.
                VisibilityStateEffect effect = (VisibilityStateEffect) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                effect.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {

        int index = this.label;
        Unit unit = Unit.INSTANCE;
        State targetState = this.targetState;
        MutableState visibleState = this.visibleState;
        switch (index) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume result is rethrown before any state is read or written.
                ResultKt.throwOnFailure(result);
                Pair value = (Pair) targetState.getValue();
                // A null target leaves the earlier value in place. For example, a target going
                // from a pair to null keeps showing that pair.
                if (value != null) {
                    visibleState.setValue(value);
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // If the target is true and visible is false, visible becomes true. If the target
                // is false, visible is left as it is, so after it turns true this effect never
                // clears it.
                if (((Boolean) targetState.getValue()).booleanValue()) {
                    // The write happens only while the flag is still false.
                    if (!((Boolean) visibleState.getValue()).booleanValue()) {
                        visibleState.setValue(true);
                    }
                }
                return unit;
        }
    }
}
