package app.navigation;

import app.ads2.AdvertLogger;
import kotlin.Unit;

/**
 * This is a three-argument suspend block. Variant 0 returns Unit, and the other variant returns
 * null.
 */
public final class AdvertStreamErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3 {
    public Object value;
    // 0: logs a stream error, otherwise checks the captured attribute
    public final int variant;

    public AdvertStreamErrorHandler(int arity, int variant, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        switch (this.variant) {
            case 0:
                {
                    kotlinx.coroutines.flow.FlowCollector collector = (kotlinx.coroutines.flow.FlowCollector) o;
                    Throwable th = (Throwable) o1;
                    kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o2;
                    // The collector is cast but not used. Only the throwable is kept, for logging.
                    AdvertStreamErrorHandler advertStreamErrorHandler = new AdvertStreamErrorHandler(3, 0, continuation);
                    advertStreamErrorHandler.value = th;
                    Unit unit = Unit.INSTANCE;
                    advertStreamErrorHandler.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    yi.c call = (yi.c) o;
                    fj.e_2 content = (fj.e_2) o1;
                    kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o2;
                    AdvertStreamErrorHandler advertStreamErrorHandler = new AdvertStreamErrorHandler(3, 1, continuation);
                    // The call is stored. The content argument is read only for its cast.
                    advertStreamErrorHandler.value = call;
                    advertStreamErrorHandler.invokeSuspend(Unit.INSTANCE);
                    return null;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                {
                    Throwable th = (Throwable) this.value;
                    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    kotlin.ResultKt.throwOnFailure(obj);
                    // A throwable with no message logs the text null, because string concatenation
                    // turns null into "null".
                    AdvertLogger.logDebug("AdvertService", null, "💥 Stream error: " + th.getMessage());
                    return Unit.INSTANCE;
                }
            default:
                {
                    kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                    kotlin.ResultKt.throwOnFailure(obj);
                    // A non-null result for ri.c.a ends in ClassCastException. Only a null lookup
                    // returns normally.
                    if (((yi.c) this.value).f.e(ri.c.a) != null) {
                        throw new ClassCastException();
                    }
                    return null;
                }
        }
    }
}
