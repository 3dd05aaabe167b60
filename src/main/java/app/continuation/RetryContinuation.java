/*
 * Holds the locals of a suspended AppUpdateChecker.checkForUpdate call between suspensions. On
 * resumption it stores the result, sets the sign bit of stateBits and re-enters checkForUpdate
 * with false and itself as the continuation.
 */
package app.continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl
{
    /**
     * These fields are filled by the suspending method when it pauses and read back when it
     * resumes.
     */
    public long savedLongValue;
    public String savedStringValue;
    public int stateBits;
    public Object savedResult;
    public final AppUpdateChecker owner;
    
    public RetryContinuation(final AppUpdateChecker owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.savedResult = result;
        // sign bit tells the suspend function that it is being resumed
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.checkForUpdate(false, this);
    }
}
