/*
 * Holds the suspended state of a FeedbackPopupInteractor.isPopupAllowed call. label records the
 * resume point and Z$0 gives the method a boolean slot. invokeSuspend stores the resumed value and
 * re-enters isPopupAllowed with false and this continuation.
 */
package app.config.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigFetchContinuation extends ContinuationImpl {
    public int label;

    public boolean Z$0;

    public Object result;

    public final FeedbackPopupInteractor this$0;

    public ConfigFetchContinuation(FeedbackPopupInteractor popupInteractor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = popupInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended state machine
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isPopupAllowed(false, this);
    }
}
