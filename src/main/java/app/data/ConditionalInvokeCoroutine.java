/*
 * A suspend lambda that, when enabled, sends one fixed event to a callback and then finishes.
 * Variant 0 sends RateApp, and any other variant sends ProtocolSwitchMap. invoke builds a fresh
 * copy through create, runs its invokeSuspend with Unit and returns Unit, so nothing ever
 * suspends. The enabled flag and the callback pass unchanged into every copy.
 */
package app.data;

public final class ConditionalInvokeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final kotlin.jvm.functions.Function1 callback;
    public final boolean enabled;
    /**
     * Chooses which event is sent. Only 0 is tested, so every other value behaves as 1.
     */
    public final int variant;

    public ConditionalInvokeCoroutine(boolean enabled, kotlin.jvm.functions.Function1 callback, kotlin.coroutines.Continuation $completion, int variant) {
        super(2, $completion);
        this.variant = variant;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation $completion) {
        switch (this.variant) {
            case 0: {
                return new ConditionalInvokeCoroutine(this.enabled, this.callback, $completion, 0);
            }
            default: {
                // A nonzero variant such as 5 becomes 1 in the copy, and the copy still takes the
                // ProtocolSwitchMap branch.
                return new ConditionalInvokeCoroutine(this.enabled, this.callback, $completion, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.variant) {
            case 0: {
                ConditionalInvokeCoroutine conditionalInvokeCoroutine = (ConditionalInvokeCoroutine)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                conditionalInvokeCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                ConditionalInvokeCoroutine conditionalInvokeCoroutine = (ConditionalInvokeCoroutine)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                conditionalInvokeCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                // invoke passes Unit, which is not a failure, so this returns normally on that
                // path.
                kotlin.ResultKt.throwOnFailure($result);
                // With enabled false the lambda completes with Unit and sends nothing.
                if (this.enabled) {
                    this.callback.invoke(RateApp.INSTANCE);
                }
                return unit;
            }
            default: {
                kotlin.ResultKt.throwOnFailure($result);
                if (this.enabled) {
                    this.callback.invoke(ProtocolSwitchMap.INSTANCE);
                }
                return unit;
            }
        }
    }
}
