/*
 * Holds the suspended state of an emit call on a bl.b1_2. Resuming stores the result in value,
 * sets stateBits' top bit and re-enters emit with null and this object.
 */
package app.data;

public final class FlowEmitContinuationC extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final bl.b1_2 flow;
    public Object value;
    public int stateBits;

    public FlowEmitContinuationC(bl.b1_2 resultSwitcher, kotlin.coroutines.Continuation $completion) {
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
