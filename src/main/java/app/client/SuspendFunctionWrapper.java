package app.client;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SuspendFunctionWrapper {

    public final SuspendLambda function;

    public SuspendFunctionWrapper(Function2 block) {
        // The block must be a SuspendLambda, or the cast throws ClassCastException.
        this.function = (SuspendLambda) block;
    }

}
