/*
 * Suspend block with two variants: variant 0 is the onStart action of the advert pipeline and logs
 * that observation has begun, while any other variant does nothing and returns Unit. invoke always
 * goes through create to get a fresh instance bound to the caller's continuation, then runs
 * invokeSuspend with Unit and returns Unit, so neither variant suspends.
 */
package app.navigation;

import app.ads2.AdvertLogger;
import kotlin.Unit;

public final class ObserveAdvertState extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // 0: logs the start of the advert state observation, otherwise does nothing
    public final int variant;

    public ObserveAdvertState(int arity, int variant, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The first argument is not kept; any variant other than 0 becomes variant 1, so a copy
        // never carries another number.
        switch (this.variant) {
            case 0:
                return new ObserveAdvertState(2, 0, continuation);
            default:
                return new ObserveAdvertState(2, 1, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        switch (this.variant) {
            case 0:
                {
                    // Casts its first argument to a FlowCollector, so this variant expects the
                    // collector that onStart passes; anything else throws ClassCastException.
                    ObserveAdvertState observeAdvertState = (ObserveAdvertState) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    observeAdvertState.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    // The value (a Ktor hook's argument, of the R8-renamed type zi.b_2) is not read.
                    ObserveAdvertState observeAdvertState = (ObserveAdvertState) create(obj, (kotlin.coroutines.Continuation) continuation);
                    Unit unit = Unit.INSTANCE;
                    observeAdvertState.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                {
                    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    // Rethrows only if resumed with a failed result; invoke passes Unit, so the
                    // log line runs on every invoke.
                    kotlin.ResultKt.throwOnFailure(obj);
                    AdvertLogger.logDebug("AdvertService", null, "🟡 Observing (isDisconnected, isPremium, isAdvertReady)");
                    return unit;
                }
            default:
                {
                    // Nothing is logged here; the failure check is the only effect.
                    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    kotlin.ResultKt.throwOnFailure(obj);
                    return unit;
                }
        }
    }
}
