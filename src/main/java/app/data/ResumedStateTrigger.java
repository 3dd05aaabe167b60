/*
 * When run, checks the captured lifecycle State once and, if it reads RESUMED, passes ResumedEvent
 * to the callback. In any other state it returns Unit and sends nothing. invoke builds a copy with
 * create, calls its invokeSuspend with Unit and returns Unit without suspending.
 */
package app.data;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;

public final class ResumedStateTrigger extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final State state;

    public ResumedStateTrigger(kotlin.jvm.functions.Function1 callback, State state, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        return new ResumedStateTrigger(this.callback, this.state, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResumedStateTrigger resumedStateTrigger = (ResumedStateTrigger)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        resumedStateTrigger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        // The cast throws ClassCastException for a value that is not a Lifecycle.State. Any state
        // short of RESUMED, or null, returns before the callback runs.
        if ((Lifecycle.State)this.state.getValue() != Lifecycle.State.RESUMED) return kotlin.Unit.INSTANCE;
        this.callback.invoke(ResumedEvent.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
