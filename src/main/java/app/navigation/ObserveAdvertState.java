package app.navigation;

import vj.a0_2;

/**
 * This is a two-argument suspend block shared by two variants. Both complete at once and return
 * Unit.
 */
public final class ObserveAdvertState extends bk.j_2 implements jk.e_2 {
    // 0: logs the start of the advert state observation, otherwise does nothing
    public final int variant;

    public ObserveAdvertState(int arity, int variant, zj.c continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final zj.c create(Object obj, zj.c continuation) {
        // Any non-zero variant maps to 1, so only variants 0 and 1 are ever created.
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
                    // The argument is cast but not kept. A fresh copy runs to completion, its
                    // result is dropped, and Unit is returned.
                    ObserveAdvertState observeAdvertState = (ObserveAdvertState) create((bl.j_2) obj, (zj.c) continuation);
                    a0_2 unit = a0_2.a;
                    observeAdvertState.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    // A value of any type other than zi.b_2 fails this cast before anything runs.
                    ObserveAdvertState observeAdvertState = (ObserveAdvertState) create((zi.b_2) obj, (zj.c) continuation);
                    a0_2 unit = a0_2.a;
                    observeAdvertState.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        a0_2 unit = a0_2.a;
        switch (variant) {
            case 0:
                {
                    ak.a_2 coroutineSuspended = ak.a_2.COROUTINE_SUSPENDED;
                    zh.a_2.b0(obj);
                    AdvertLogger.logDebug("AdvertService", null, "🟡 Observing (isDisconnected, isPremium, isAdvertReady)");
                    return unit;
                }
            default:
                {
                    ak.a_2 coroutineSuspended = ak.a_2.COROUTINE_SUSPENDED;
                    zh.a_2.b0(obj);
                    return unit;
                }
        }
    }
}
