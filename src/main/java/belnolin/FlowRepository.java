/*
 * Thin layer over a VpnInteractor. flowOf exposes its mutable status flow read-only, passes each
 * emission through a LogEventLambda, and wraps the result in a ConnectionStateFlow. collectSafely
 * forwards an action to performAction.
 */
package belnolin;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.coroutine.LogEventLambda;
import app.vpn3.VpnInteractor;
import app.main.MainScreenContent;
import kotlin.Unit;

public final class FlowRepository {
    public final VpnInteractor api;
    public FlowRepository(final VpnInteractor api) {
        super();
        this.api = api;
    }

    public final ConnectionStateFlow flowOf() {
        final MutableStateFlow statusFlow = this.api.statusFlow;
        return new ConnectionStateFlow(kotlinx.coroutines.flow.FlowKt.onEach(kotlinx.coroutines.flow.FlowKt.asStateFlow(statusFlow), new LogEventLambda()));
    }

    public final Object collectSafely(final MainScreenContent action, final kotlin.coroutines.Continuation continuation) {
        final Object result = this.api.performAction(action, continuation);
        // The suspension marker passes through so the caller can suspend; any finished result
        // becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
