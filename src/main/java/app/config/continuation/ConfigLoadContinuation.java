/*
 * Holds the suspended state of a FeedbackReasonInteractor.getFeedbackReasons call. label records
 * the resume point. invokeSuspend stores the value the call resumed with, then passes this same
 * continuation back into getFeedbackReasons to continue.
 */
package app.config.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigLoadContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final FeedbackReasonInteractor this$0;

    public ConfigLoadContinuation(FeedbackReasonInteractor reasonInteractor, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = reasonInteractor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption of the suspended state machine
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getFeedbackReasons(this);
    }
}
