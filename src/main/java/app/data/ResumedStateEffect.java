package app.data;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;

/**
 * Same check as ResumedStateTrigger: ResumedEvent goes to callback only while the state value is
 * RESUMED.
 */
public final class ResumedStateEffect extends bk.j_2 implements jk.e_2 {
    public final jk.c callback;
    public final State state;

    public ResumedStateEffect(jk.c callback, State state, zj.c $completion) {
        super(2, $completion);
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final zj.c create(Object value, zj.c $completion) {
        return new ResumedStateEffect(this.callback, this.state, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The copy made by create runs immediately, and invoke always returns unit regardless of
        // its result.
        ResumedStateEffect resumedStateEffect = (ResumedStateEffect)this.create((yk.c0_2)scope, (zj.c)completion);
        vj.a0_2 unit = vj.a0_2.a;
        resumedStateEffect.invokeSuspend(unit);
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
