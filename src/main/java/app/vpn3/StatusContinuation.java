/*
 * Continuation for a suspended VpnInteractor.performAction2 call that keeps the main-screen
 * content across the pause. On resumption it records the result, flags stateBits with the sign bit
 * and re-enters performAction2 with null and itself.
 */
package app.vpn3;

import app.mainscreen.MainScreenContent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatusContinuation extends ContinuationImpl
{
    public MainScreenContent savedChannel;
    public final VpnInteractor owner;
    public int stateBits;
    public Object savedResult;
    
    public StatusContinuation(final VpnInteractor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.savedResult = result;
        // sign bit tells the suspend function that it is being resumed
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.performAction2(null, this);
    }
}
