package app.screen;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Runs the action only while the owner's lifecycle is at least RESUMED. Otherwise the call is
 * dropped, not deferred. Both kind branches behave the same.
 */
public final class LifecycleResumedAction implements jk.a_2 {
    public final int kind;
    public final LifecycleOwner owner;
    public final jk.a_2 action;

    public LifecycleResumedAction(LifecycleOwner owner, jk.a_2 action, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public Object invoke() {
        if (this.kind == 0) {
            if (this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                this.action.invoke();
            }
            return vj.a0_2.a;
        }
        if (this.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            this.action.invoke();
        }
        return vj.a0_2.a;
    }
}
