package app.client;

import bk.SuspendContinuation;
import java.util.Iterator;
import yi.ClientRequest;
import zj.Continuation;

public final class ExecutePipelineContinuation extends SuspendContinuation {

    public Object result;
    public int label;
    public Iterator iterator;
    public ClientRequest handler;
    public Throwable cause;

    public ExecutePipelineContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resumes processThrowable with every argument except this continuation null; the
        // iterator, handler and cause fields hold state between steps.
        return AppButton.processThrowable(null, null, null, this);
    }
}
