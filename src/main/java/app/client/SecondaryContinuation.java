package app.client;

import bk.SuspendContinuation;
import java.util.Iterator;
import zi.ClientResponse;
import zj.Continuation;

public final class SecondaryContinuation extends SuspendContinuation {

    public Object result;
    public int label;
    public Iterator iterator;
    public ClientResponse source;

    public SecondaryContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        // Resumes processResponse with null arguments except this continuation; the iterator and
        // source fields carry state across suspensions.
        return AppButton.processResponse(null, null, this);
    }
}
