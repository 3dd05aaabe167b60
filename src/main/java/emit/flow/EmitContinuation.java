package emit.flow;

import app.coroutine.SwitchingFlowMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of SwitchingFlowMapper.emit. On resume it stores the incoming value,
 * sets the top bit of mask and calls emit again with itself.
 */
public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int mask;
   public final SwitchingFlowMapper flow;

   public EmitContinuation(SwitchingFlowMapper accountingFlow, Continuation continuation) {
       super(continuation);
       this.flow = accountingFlow;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
       this.result = obj;
       // Setting the sign bit leaves the lower bits of mask unchanged, so emit can see both the
       // resume flag and its earlier state.
       this.mask |= Integer.MIN_VALUE;
       // null is passed as the emitted value on re-entry; the result of emit is returned as is.
       return this.flow.emit(null, this);
   }
}
