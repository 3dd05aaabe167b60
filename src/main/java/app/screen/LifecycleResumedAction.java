/*
 * Function0 wrapper that runs the wrapped action only while the owner's lifecycle is at least
 * RESUMED, and returns Unit in every case.
 */
package app.screen;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleResumedAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final LifecycleOwner owner;
    public final kotlin.jvm.functions.Function0 action;

    public LifecycleResumedAction(LifecycleOwner owner, kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Both branches make the same check, so any non-zero kind behaves exactly like kind 0.
        if (this.kind == 0) {
            // A call made while the owner is below RESUMED is dropped, not queued.
            if (this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                this.action.invoke();
            }
            return kotlin.Unit.INSTANCE;
        }
        if (this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            this.action.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
