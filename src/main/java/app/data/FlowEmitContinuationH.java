/*
 * Suspended-state holder for emit on a bl.b1_2. Resuming saves the result in value, sets the top
 * bit of stateBits, and re-invokes emit with null and this object.
 */
package app.data;

public final class FlowEmitContinuationH extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final bl.b1_2 flow;
    public Object value;
    public int stateBits;

    public FlowEmitContinuationH(bl.b1_2 resultSwitcher, kotlin.coroutines.Continuation $completion) {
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
