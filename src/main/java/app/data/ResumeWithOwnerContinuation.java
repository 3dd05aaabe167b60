/*
 * Continuation for a HomeViewModel suspend step. On resume it stores the result, sets the top bit
 * of stateBits, and passes its owner and itself to the static HomeViewModel.resumeWithOwner,
 * returning that call's result. holder, source, mapper and sourceState are neither read nor
 * written in this class.
 */
package app.data;

import app.connection.ConnectionConfig;
import app.data.DomainHolder;
import app.connection.Protocol;

public final class ResumeWithOwnerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ConnectionInfo holder;
    public Protocol source;
    public ConnectionConfig mapper;
    public DomainHolder sourceState;
    public final HomeViewModel owner;
    public Object result;
    public int stateBits;

    public ResumeWithOwnerContinuation(HomeViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.stateBits |= 0x80000000;
        return HomeViewModel.resumeWithOwner(this.owner, this);
    }
}
