package app.data;

/**
 * Two-argument suspend block with two variants. Variant 0 sends RateApp and any other variant
 * sends ProtocolSwitchMap, each only when enabled is true.
 */
public final class ConditionalInvokeCoroutine extends bk.j_2 implements jk.e_2 {
    public final jk.c callback;
    public final boolean enabled;
    public final int variant;

    public ConditionalInvokeCoroutine(boolean enabled, jk.c callback, zj.c $completion, int variant) {
        super(2, $completion);
        this.variant = variant;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final zj.c create(Object value, zj.c $completion) {
        // create keeps enabled and callback. Every variant other than 0 is normalised to 1.
        switch (this.variant) {
            case 0: {
                return new ConditionalInvokeCoroutine(this.enabled, this.callback, $completion, 0);
            }
            default: {
                return new ConditionalInvokeCoroutine(this.enabled, this.callback, $completion, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Both branches run the fresh copy's body directly with unit and return unit, ignoring
        // whatever invokeSuspend returns.
        switch (this.variant) {
            case 0: {
                ConditionalInvokeCoroutine conditionalInvokeCoroutine = (ConditionalInvokeCoroutine)this.create((yk.c0_2)scope, (zj.c)completion);
                vj.a0_2 unit = vj.a0_2.a;
                conditionalInvokeCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                ConditionalInvokeCoroutine conditionalInvokeCoroutine = (ConditionalInvokeCoroutine)this.create((yk.c0_2)scope, (zj.c)completion);
                vj.a0_2 unit = vj.a0_2.a;
                conditionalInvokeCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        vj.a0_2 unit = vj.a0_2.a;
        switch (this.variant) {
            case 0: {
                zh.a_2.b0($result);
                // When enabled is false the block only returns unit.
                if (this.enabled) {
                    this.callback.invoke(RateApp.INSTANCE);
                }
                return unit;
            }
            default: {
                zh.a_2.b0($result);
                if (this.enabled) {
                    this.callback.invoke(ProtocolSwitchMap.INSTANCE);
                }
                return unit;
            }
        }
    }
}
