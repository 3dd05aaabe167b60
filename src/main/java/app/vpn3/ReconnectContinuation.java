/*
 * Continuation for a suspended VpnInteractor.proceedConnectionStatus call, keeping the connection
 * event and main-screen content across suspensions. On resumption it stores the result, sets the
 * sign bit of stateBits and calls the static method again with the owner, null and itself.
 */
package app.vpn3;

import app.connection.ConnectionEvent;
import app.mainscreen.MainScreenContent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReconnectContinuation extends ContinuationImpl
{
    public ConnectionEvent savedConfig;
    public MainScreenContent savedChannel;
    public int stateBits;
    public final VpnInteractor owner;
    public Object savedResult;
    
    public ReconnectContinuation(final VpnInteractor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.savedResult = result;
        // sign bit tells the suspend function that it is being resumed
        this.stateBits |= Integer.MIN_VALUE;
        // The static form takes the interactor explicitly as its first argument.
        return VpnInteractor.proceedConnectionStatus(this.owner, null, this);
    }
}
