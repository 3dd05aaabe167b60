package app.navigation;

import app.ads2.AdvertLogger;
import vj.a0_2;

/**
 * This is a three-argument suspend block. Variant 0 returns Unit, and the other variant returns
 * null.
 */
public final class AdvertStreamErrorHandler extends bk.j_2 implements jk.f_2 {
    public Object value;
    // 0: logs a stream error, otherwise checks the captured attribute
    public final int variant;

    public AdvertStreamErrorHandler(int arity, int variant, zj.c continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        switch (this.variant) {
            case 0:
                {
                    bl.j_2 collector = (bl.j_2) o;
                    Throwable th = (Throwable) o1;
                    zj.c continuation = (zj.c) o2;
                    // The collector is cast but not used. Only the throwable is kept, for logging.
                    AdvertStreamErrorHandler advertStreamErrorHandler = new AdvertStreamErrorHandler(3, 0, continuation);
                    advertStreamErrorHandler.value = th;
                    a0_2 unit = a0_2.a;
                    advertStreamErrorHandler.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    yi.c call = (yi.c) o;
                    fj.e_2 content = (fj.e_2) o1;
                    zj.c continuation = (zj.c) o2;
                    AdvertStreamErrorHandler advertStreamErrorHandler = new AdvertStreamErrorHandler(3, 1, continuation);
                    // The call is stored. The content argument is read only for its cast.
                    advertStreamErrorHandler.value = call;
                    advertStreamErrorHandler.invokeSuspend(a0_2.a);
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
                    ak.a_2 coroutineSuspended = ak.a_2.COROUTINE_SUSPENDED;
                    zh.a_2.b0(obj);
                    // A throwable with no message logs the text null, because string concatenation
                    // turns null into "null".
                    AdvertLogger.logDebug("AdvertService", null, "💥 Stream error: " + th.getMessage());
                    return a0_2.a;
                }
            default:
                {
                    ak.a_2 coroutineSuspended = ak.a_2.COROUTINE_SUSPENDED;
                    zh.a_2.b0(obj);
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
