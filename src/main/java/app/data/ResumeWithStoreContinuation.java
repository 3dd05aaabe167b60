/*
 * Continuation that, on resume, stores the result, sets stateBits' top bit and calls
 * owner.resumeWithStore with itself, returning what that call returns. store and request are
 * neither read nor written in this class.
 */
package app.data;

import app.common.Server;
import app.connection.Protocol;

public final class ResumeWithStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Protocol store;
    public Server request;
    public final HomeViewModel owner;
    public Object result;
    public int stateBits;

    public ResumeWithStoreContinuation(HomeViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.stateBits |= 0x80000000;
        return this.owner.resumeWithStore(this);
    }
}
