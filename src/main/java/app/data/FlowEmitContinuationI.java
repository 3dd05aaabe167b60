/*
 * On resume, keeps the result in value, sets stateBits' top bit and calls emit on the bl.b1_2
 * again with null and itself, returning what emit returns.
 */
package app.data;

public final class FlowEmitContinuationI extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final bl.b1_2 flow;
    public Object value;
    public int stateBits;

    public FlowEmitContinuationI(bl.b1_2 resultSwitcher, kotlin.coroutines.Continuation $completion) {
        super($completion);
        this.flow = resultSwitcher;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.stateBits |= 0x80000000;
        return this.flow.emit(null, this);
    }
}
