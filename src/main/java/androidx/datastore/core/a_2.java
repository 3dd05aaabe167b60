package androidx.datastore.core;

import callback.ValueCallback;

import disposable.Disposable2;

import handler.HandlerContext;

/**
 * The kind set at construction picks the undo step, and owner and task are cast only at dispose
 * time, so their types must match that kind.
 */
public final class a_2 implements Disposable2 {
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
                // Kind 0 passes the owner as a path string, together with the callback, to
                // MulticastFileObserver.Companion.
                MulticastFileObserver.Companion.a((String) this.c, (ValueCallback) this.d);
                return;
            // Any kind other than 0 removes the posted runnable from the context's handler.
            default:
                ((HandlerContext) this.c).handler.removeCallbacks((Runnable) this.d);
                return;
        }
    }
}
