/*
 * Continuation for LifecycleInterceptor.intercept. It keeps the resume result and state label, and
 * on resume it calls intercept again with a null request and itself.
 */
package app.client;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestLifecycleContinuation extends ContinuationImpl {

    public final LifecycleInterceptor owner;
    public Object result;
    public int label;

    public RequestLifecycleContinuation(LifecycleInterceptor owner,
                                 ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return owner.intercept(null, this);
    }
}
