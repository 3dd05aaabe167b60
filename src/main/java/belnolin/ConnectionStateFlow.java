package belnolin;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import app.coroutine.ConnectionStateMapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The interactor's status as connection states: each collection wraps the downstream collector in
 * a new ConnectionStateMapper. Moved here from MappedFlow (kind 0).
 */
public final class ConnectionStateFlow implements Flow {
    public final Flow source;
    public ConnectionStateFlow(final Flow source) {
        super();
        this.source = source;
    }

    @Override public Object collect(final kotlinx.coroutines.flow.FlowCollector collector, final Continuation continuation) {
        final Object collect = this.source.collect(new ConnectionStateMapper(collector)
                , continuation);
        // The suspension marker is passed through, and completion is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
