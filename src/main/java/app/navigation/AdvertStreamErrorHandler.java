/*
 * Error step for the advert stream: given a flow collector, a throwable and a continuation,
 * variant 0 logs the throwable's message under the AdvertService tag and returns Unit, emitting
 * nothing to the collector. invoke builds a fresh instance bound to the caller's continuation,
 * stores the throwable in value and runs invokeSuspend on it at once, so the body never suspends.
 */
package app.navigation;

import app.ads2.AdvertLogger;
import kotlin.Unit;

/**
 * This is a three-argument suspend block. Variant 0 returns Unit.
 */
public final class AdvertStreamErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /**
     * Carries the throwable from invoke to invokeSuspend on the fresh instance; only invokeSuspend
     * reads it.
     */
    public Object value;
    // 0: logs a stream error
    public final int variant;

    public AdvertStreamErrorHandler(int arity, int variant, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // The collector argument is cast but never written to, so the failed flow gets no
        // replacement value.
        switch (this.variant) {
            case 0:
                {
                    kotlinx.coroutines.flow.FlowCollector collector = (kotlinx.coroutines.flow.FlowCollector) o;
                    Throwable th = (Throwable) o1;
                    kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o2;
                    AdvertStreamErrorHandler advertStreamErrorHandler = new AdvertStreamErrorHandler(3, 0, continuation);
                    advertStreamErrorHandler.value = th;
                    Unit unit = Unit.INSTANCE;
                    advertStreamErrorHandler.invokeSuspend(unit);
                    return unit;
                }
            default:
                // Variant 1, a copy of a Ktor plugin's attribute check over R8-renamed Ktor types
                // (yi.c, fj.e_2, ri.c), has no caller and is cut.
                throw new IllegalArgumentException("AdvertStreamErrorHandler variant " + this.variant);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    Throwable th = (Throwable) this.value;
                    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    // invoke always passes Unit, so this throws only if invokeSuspend is resumed
                    // with a failed result.
                    kotlin.ResultKt.throwOnFailure(obj);
                    // A throwable without a message logs the text null after the prefix, because
                    // string concatenation renders a null message that way.
                    AdvertLogger.logDebug("AdvertService", null, "💥 Stream error: " + th.getMessage());
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalArgumentException("AdvertStreamErrorHandler variant " + this.variant);
        }
    }
}
