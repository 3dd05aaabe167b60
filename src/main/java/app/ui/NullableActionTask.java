/*
 * Runs a stored Function0 and returns Unit. Kind 0 accepts a null action and then does nothing.
 * Any other kind calls it directly, so a null action there throws NullPointerException.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NullableActionTask implements Function0 {
    public final int kind;
    public final Function0 action;

    public NullableActionTask(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The field is read into a local once, so the null check and the call use the same
                // reference.
                Function0 action = this.action;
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
