/*
 * Combine step that turns two Boolean values into a kotlin.Pair without suspending, joining the
 * disconnected flag and the billing state.
 */
package app.navigation;

import kotlin.Unit;

public final class CombineBooleansSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public boolean first;
    public boolean second;

    public CombineBooleansSuspend(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Unboxing casts: a null or non-Boolean argument throws here, before any Pair is built.
        boolean firstValue = (Boolean) o;
        boolean secondValue = (Boolean) o1;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o2;
        // A fresh instance per call keeps separate combine calls from sharing the first and second
        // fields.
        CombineBooleansSuspend combineBooleansSuspend = new CombineBooleansSuspend(3, continuation);
        combineBooleansSuspend.first = firstValue;
        combineBooleansSuspend.second = secondValue;
        return combineBooleansSuspend.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.first;
        boolean z2 = this.second;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always passes Unit, so this check does not throw on that path; inputs true and
        // false give Pair(true, false).
        kotlin.ResultKt.throwOnFailure(obj);
        // Argument order is kept: first, then second, in a new kotlin.Pair.
        return new kotlin.Pair(Boolean.valueOf(z), Boolean.valueOf(z2));
    }
}
