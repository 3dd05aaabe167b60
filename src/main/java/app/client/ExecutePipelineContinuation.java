/*
 * Coroutine continuation that keeps the state of a suspended AppButton.processThrowable call: its
 * result, label, iterator, request and cause.
 */
package app.client;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import io.ktor.client.request.HttpRequest;
import kotlin.coroutines.Continuation;

public final class ExecutePipelineContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public Iterator iterator;
    public HttpRequest handler;
    public Throwable cause;

    public ExecutePipelineContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label flags a resume. processThrowable then gets null arguments
        // and this object, so the saved fields carry its state.
        this.label |= Integer.MIN_VALUE;
        return AppButton.processThrowable(null, null, null, this);
    }
}
