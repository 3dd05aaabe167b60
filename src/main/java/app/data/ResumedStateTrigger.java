package app.data;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;

/**
 * Sends ResumedEvent once per run, and only if the observed lifecycle state is exactly RESUMED.
 * Other states send nothing.
 */
public final class ResumedStateTrigger extends bk.j_2 implements jk.e_2 {
    public final jk.c callback;
    public final State state;

    public ResumedStateTrigger(jk.c callback, State state, zj.c $completion) {
        super(2, $completion);
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final zj.c create(Object value, zj.c $completion) {
        return new ResumedStateTrigger(this.callback, this.state, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a fresh copy through create, runs it synchronously and returns unit.
        ResumedStateTrigger resumedStateTrigger = (ResumedStateTrigger)this.create((yk.c0_2)scope, (zj.c)completion);
        vj.a0_2 unit = vj.a0_2.a;
        resumedStateTrigger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        zh.a_2.b0($result);
        if ((Lifecycle.State)this.state.getValue() != Lifecycle.State.RESUMED) return vj.a0_2.a;
        this.callback.invoke(ResumedEvent.INSTANCE);
        return vj.a0_2.a;
    }
}
