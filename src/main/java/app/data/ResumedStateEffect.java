/*
 * A suspend lambda that sends ResumedEvent to the callback once, and only if the captured
 * lifecycle State reads RESUMED when it runs; otherwise it finishes without sending. invoke copies
 * it through create, runs invokeSuspend with Unit and returns Unit, so it never suspends.
 */
package app.data;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;

public final class ResumedStateEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final State state;

    public ResumedStateEffect(kotlin.jvm.functions.Function1 callback, State state, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        return new ResumedStateEffect(this.callback, this.state, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResumedStateEffect resumedStateEffect = (ResumedStateEffect)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resumedStateEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        // A value that is not a Lifecycle.State throws ClassCastException here. STARTED, CREATED
        // or null all skip the event, so a screen that has not reached RESUMED gets nothing.
        if ((Lifecycle.State)this.state.getValue() != Lifecycle.State.RESUMED) return kotlin.Unit.INSTANCE;
        this.callback.invoke(ResumedEvent.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
