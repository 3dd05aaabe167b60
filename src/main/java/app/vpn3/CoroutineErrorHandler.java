/*
 * Coroutine exception handler whose behaviour depends on the constructor used. The VpnInteractor
 * constructor registers under the standard CoroutineExceptionHandler key and logs each error it
 * receives. The key constructor uses the caller's key and drops errors without doing anything.
 */
package app.vpn3;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler
{
    /**
     * 0 logs errors and 1 ignores them; only the constructors set it.
     */
    public final int mode;
    
    /**
     * The interactor argument is not stored; it only selects mode 0.
     */
    public CoroutineErrorHandler(final VpnInteractor vpnInteractor) {
        super(CoroutineExceptionHandler.Key);
        this.mode = 0;
    }
    
    public CoroutineErrorHandler(final CoroutineContext.Key key) {
        super(key);
        this.mode = 1;
    }
    
    private final void onIgnoredError(final CoroutineContext context, final Throwable t) {
    }

    @Override
    public final void handleException(final CoroutineContext context, final Throwable t) {
        switch (this.mode) {
            default:
                break;
            case 0:
                VpnInteractor.logError("CoroutineExceptionHandler (ioScope)", t);
                break;
        }
    }
}
