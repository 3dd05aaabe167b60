/*
 * A suspend lambda that runs one check when launched. If the lifecycle State reads RESUMED, the
 * holder's data reports Connected and no VPN interface is up on the device, it sends
 * ConnectivityPrompt to the callback. invoke makes a copy through create, runs invokeSuspend with
 * Unit and returns Unit without suspending. holder, callback and state carry over to each copy.
 */
package app.data;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import app.state.ScreenState;
import app.util.DeviceVpnConnectionChecker;

public final class ConnectionStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ScreenState holder;
    public final kotlin.jvm.functions.Function1 callback;
    public final State state;

    public ConnectionStateCollector(ScreenState homeStateHolder, kotlin.jvm.functions.Function1 callback, State state, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.holder = homeStateHolder;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        return new ConnectionStateCollector(this.holder, this.callback, this.state, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConnectionStateCollector connectionStateCollector = (ConnectionStateCollector)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        connectionStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.ResultKt.throwOnFailure($result);
        // The lifecycle value is read when the lambda runs, not when it was built, so the check
        // follows the current state. A value that is not a Lifecycle.State throws
        // ClassCastException.
        Lifecycle.State state = (Lifecycle.State)this.state.getValue();
        // Any other state, null included, ends the check before the holder or the device is
        // queried.
        if (state != Lifecycle.State.RESUMED) return kotlin.Unit.INSTANCE;
        // getData is cast to VpnState (app.data.State), so a value of another type throws ClassCastException
        // here.
        boolean connected = ((app.data.State)this.holder.getData()).getConnectionState() == ConnectionState.Connected;
        // The device's check for an up tun/ppp/pptp interface (VpnUtils.hasVpnInterface).
        boolean hasVpnInterface = DeviceVpnConnectionChecker.isVpnConnected();
        // Prompt only when connected but no VPN interface is up
        if (connected && !hasVpnInterface) {
            this.callback.invoke(ConnectivityPrompt.INSTANCE);
        }
        return kotlin.Unit.INSTANCE;
    }
}
