/*
 * Continuation for a HomeViewModel suspend method. On resume it keeps the result, sets stateBits'
 * top bit and calls owner.resumeWith with itself, returning that call's result. flag and longValue
 * are neither read nor written in this class.
 */
package app.data;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public long longValue;
    public final HomeViewModel owner;
    public Object result;
    public int stateBits;

    public ResumeContinuation(HomeViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sign bit marks the continuation as resumed
        this.stateBits |= 0x80000000;
        return this.owner.resumeWith(this);
    }
}
