/*
 * When resumed, stores the result in value, marks stateBits with its top bit, and calls the
 * bl.b1_2's emit with null and this continuation, returning that call's result.
 */
package app.data;

public final class FlowEmitContinuationF extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final bl.b1_2 flow;
    public Object value;
    public int stateBits;

    public FlowEmitContinuationF(bl.b1_2 resultSwitcher, kotlin.coroutines.Continuation $completion) {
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
