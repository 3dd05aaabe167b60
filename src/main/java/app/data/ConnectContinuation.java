/*
 * Continuation object for the suspending HomeViewModel.connect call, holding its resume label,
 * last result and a boolean slot between suspensions.
 */
package app.data;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public final HomeViewModel owner;
    public int label;
    public Object result;
    public boolean flag;

    public ConnectContinuation(HomeViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the label as a resumption before connect is re-entered with false and
        // this object.
        this.label |= Integer.MIN_VALUE;
        HomeViewModel owner = this.owner;
        return HomeViewModel.connect(owner, false, this);
    }
}
