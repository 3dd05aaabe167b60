package app.ui;

import base.Unit;
import callbacks.Action;

/**
 * Kind 0 accepts a null action and then does nothing; every other kind calls it directly, so it
 * must be non-null.
 */
public final class NullableActionTask implements Action {
    public final int kind;
    public final Action action;

    public NullableActionTask(Action action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Action action = this.action;
                if (action != null) {
                    action.invoke();
                    return Unit.INSTANCE;
                } else {
                    return Unit.INSTANCE;
                }
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
