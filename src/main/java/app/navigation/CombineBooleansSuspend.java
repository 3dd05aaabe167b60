package app.navigation;

import vj.a0_2;

/**
 * Takes two booleans and a continuation and returns both together without suspending.
 */
public final class CombineBooleansSuspend extends bk.j_2 implements jk.f_2 {
    public boolean first;
    public boolean second;

    public CombineBooleansSuspend(int i, zj.c continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        boolean firstValue = (Boolean) o;
        boolean secondValue = (Boolean) o1;
        zj.c continuation = (zj.c) o2;
        // A fresh instance per call keeps one pair's values from leaking into another.
        CombineBooleansSuspend combineBooleansSuspend = new CombineBooleansSuspend(3, continuation);
        combineBooleansSuspend.first = firstValue;
        combineBooleansSuspend.second = secondValue;
        return combineBooleansSuspend.invokeSuspend(a0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.first;
        boolean z2 = this.second;
        ak.a_2 coroutineSuspended = ak.a_2.COROUTINE_SUSPENDED;
        zh.a_2.b0(obj);
        // Argument order is kept: first, then second, in a new vj.k_2.
        return new vj.k_2(Boolean.valueOf(z), Boolean.valueOf(z2));
    }
}
