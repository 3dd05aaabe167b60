/*
 * Continuation object for the suspending HomeViewModel.updateConnection call: on resume it saves
 * the result, flags the label's sign bit and calls updateConnection again with a null argument and
 * itself.
 */
package app.data;

import app.connection.ConnectedState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public final HomeViewModel owner;
    public int label;
    public Object result;
    /**
     * Slot for a ConnectedState kept across a suspension point.
     */
    public ConnectedState config;

    public UpdateContinuation(HomeViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.updateConnection(this.owner, null, this);
    }
}
