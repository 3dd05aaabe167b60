/*
 * Continuation for a suspended VpnInteractor.connect2 call, carrying the saved state, status and
 * request across the pause. On resumption it records the result, sets the sign bit of stateBits
 * and calls connect2 again with null and itself.
 */
package app.vpn3;

import app.connection.ConnectAction;
import app.connection.VpnConnectionConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl
{
    public Object savedState;
    public VpnConnectionConfig savedStatus;
    public ConnectAction request;
    public int stateBits;
    /**
     * The interactor whose connect2 is re-entered; it is fixed at construction.
     */
    public final VpnInteractor owner;
    public Object savedResult;
    
    public ConnectContinuation(final VpnInteractor owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.savedResult = result;
        // sign bit tells the suspend function that it is being resumed
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.connect2(null, this);
    }
}
