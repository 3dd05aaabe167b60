package app.data;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import app.vpn2.VpnUtils;
import result.HomeState;

/**
 * One-shot check. When the lifecycle state is RESUMED and the VPN is Connected without an
 * interface, callback receives ConnectivityPrompt.
 */
public final class ConnectionStateCollector extends bk.j_2 implements jk.e_2 {
    public final HomeState holder;
    public final jk.c callback;
    public final State state;

    public ConnectionStateCollector(HomeState homeStateHolder, jk.c callback, State state, zj.c $completion) {
        super(2, $completion);
        this.holder = homeStateHolder;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final zj.c create(Object value, zj.c $completion) {
        return new ConnectionStateCollector(this.holder, this.callback, this.state, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ConnectionStateCollector connectionStateCollector = (ConnectionStateCollector)this.create((yk.c0_2)scope, (zj.c)completion);
        vj.a0_2 unit = vj.a0_2.a;
        connectionStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        zh.a_2.b0($result);
        Lifecycle.State state = (Lifecycle.State)this.state.getValue();
        // Any state other than RESUMED, including null, returns before the VPN state is read.
        if (state != Lifecycle.State.RESUMED) return vj.a0_2.a;
        // getVpnState is cast to VpnState, so a value of another type throws ClassCastException
        // here.
        boolean connected = ((VpnState)this.holder.getVpnState()).connectionState == ConnectionState.Connected;
        boolean hasVpnInterface = VpnUtils.hasVpnInterface();
        // Prompt only when connected but no VPN interface is up
        if (connected && !hasVpnInterface) {
            this.callback.invoke(ConnectivityPrompt.INSTANCE);
        }
        return vj.a0_2.a;
    }
}
