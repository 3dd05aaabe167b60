/*
 * Holds the suspended state of a FeedbackPopupInteractor.hasAccountChanged call. label records the
 * resume point. invokeSuspend stores the value the call resumed with, then passes this same
 * continuation back into hasAccountChanged to continue.
 */
package app.config.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigSaveContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final FeedbackPopupInteractor this$0;

    public ConfigSaveContinuation(FeedbackPopupInteractor popupInteractor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = popupInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended state machine
        this.label |= Integer.MIN_VALUE;
        return this.this$0.hasAccountChanged(this);
    }
}
