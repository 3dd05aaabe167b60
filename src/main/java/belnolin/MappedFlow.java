package belnolin;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import app.coroutine.SettingsFlowMapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each collection wraps the downstream collector in a new SettingsFlowMapper, chosen by kind:
 * 1 reads the stored protocol, any other kind the stored settings.
 */
public final class MappedFlow implements Flow {
    public final int kind;
    public final Flow source;
    public MappedFlow(final Flow source, final int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override public Object collect(final kotlinx.coroutines.flow.FlowCollector collector, final Continuation continuation) {
        // Kind 1 uses variant 8 and any other kind uses variant 17 (kind 0, variant 4, is ConnectionStateFlow).
        switch (kind) {
            case 1 -> {
                final Object collect = this.source.collect(new SettingsFlowMapper(collector, 8)
                        , continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }

        final Object collect = this.source.collect(new SettingsFlowMapper(collector, 17)
                , continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
