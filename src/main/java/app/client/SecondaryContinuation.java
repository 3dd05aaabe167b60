/*
 * Continuation that keeps the state of a suspended AppButton.processResponse call, its iterator
 * and response, and re-enters that call on resume.
 */
package app.client;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import io.ktor.client.statement.HttpResponse;
import kotlin.coroutines.Continuation;

public final class SecondaryContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public Iterator iterator;
    public HttpResponse source;

    public SecondaryContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        this.result = o;
        // The sign bit flags a resume; processResponse gets null arguments and this object, so the
        // saved fields carry its state.
        this.label |= Integer.MIN_VALUE;
        return AppButton.processResponse(null, null, this);
    }
}
