/*
 * Continuation for a suspended emit on a bl.b1_2. When resumed, it saves the result in value, sets
 * the top bit of stateBits and calls emit again with null and itself.
 */
package app.data;

public final class FlowEmitContinuationB extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final bl.b1_2 flow;
    public Object value;
    public int stateBits;

    public FlowEmitContinuationB(bl.b1_2 switchingMapper, kotlin.coroutines.Continuation $completion) {
        super($completion);
        this.flow = switchingMapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        this.stateBits |= 0x80000000;
        return this.flow.emit(null, this);
    }
}
