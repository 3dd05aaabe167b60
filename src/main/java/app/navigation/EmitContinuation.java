/*
 * Continuation that resumes a suspended emit on b1_2: it records the resumed result, sets the top
 * bit of label while keeping its lower bits, and calls emit again with itself.
 */
package app.navigation;

import app.coroutine.b1_2;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final b1_2 collector;

    public EmitContinuation(b1_2 collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
