package belnolin;

import ak.CoroutineSingletons;
import app.coroutine.ButtonComposable;
import app.coroutine.ConnectionStateFlow;
import app.coroutine.FlowTransform;
import app.coroutine.LogEventLambda;
import app.vpn3.VpnInteractor;
import bk.SuspendContinuation;
import um.MainScreenContent;
import vj.Unit;

public final class FlowRepository {
    public final VpnInteractor api;
    public FlowRepository(final VpnInteractor api) {
        super();
        this.api = api;
    }

    /**
     * Every call builds a new, separate flow over statusFlow.
     */
    public final MappedFlow flowOf() {
        final ConnectionStateFlow statusFlow = this.api.statusFlow;
        return new MappedFlow(new FlowTransform(new ButtonComposable(statusFlow), new LogEventLambda(2, 2, null), 0), 0);
    }

    /**
     * Hands the action to performAction2. Its result is dropped and replaced by Unit unless the
     * call suspended.
     */
    public final Object collectSafely(final MainScreenContent action, final SuspendContinuation continuation) {
        final Object result = this.api.performAction2(action, continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
