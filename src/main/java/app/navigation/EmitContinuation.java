package app.navigation;

import app.coroutine.b1_2;

public final class EmitContinuation extends bk.c {
    public Object result;
    public int label;
    public final b1_2 collector;

    public EmitContinuation(b1_2 collector, zj.c continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells emit that it is resuming with result rather than being
        // entered fresh.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
