/*
 * Disposes one of two kinds of registration, chosen by field b: kind 0 hands the stored string and
 * callback to MulticastFileObserver.Companion.a, and any other kind removes the stored runnable
 * from the handler held in a HandlerContext.
 */
package androidx.datastore.core;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DisposableHandle;

import handler.HandlerContext;

public final class a_2 implements DisposableHandle {
    public final int b;
    public final Object c;
    public final Object d;

    public a_2(int kind, Object owner, Object task) {
        this.b = kind;
        this.c = owner;
        this.d = task;
    }

    @Override
    public final void dispose() {
        switch (this.b) {
            case 0:
                MulticastFileObserver.Companion.a((String) this.c, (Function1) this.d);
                return;
            default:
                ((HandlerContext) this.c).handler.removeCallbacks((Runnable) this.d);
                return;
        }
    }
}
