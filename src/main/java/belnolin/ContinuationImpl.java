/*
 * Continuation for a suspended SwitchingFlowMapper.emit call. On resume it stores the result, sets
 * the sign bit of label and calls emit again with itself and a null value. Kotlin state machines
 * use that bit to tell a resumption from a fresh call.
 */
package belnolin;

import app.coroutine.SwitchingFlowMapper;

public final class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SwitchingFlowMapper collector;
    public Object result;
    public int label;

    public ContinuationImpl(SwitchingFlowMapper collector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
