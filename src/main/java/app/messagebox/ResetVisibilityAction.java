/*
 * Callback that stores false into the captured MutableState each time it runs and returns Unit.
 */
package app.messagebox;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetVisibilityAction implements Function0 {
    public final int variant;
    public final MutableState buttonLabel;

    public ResetVisibilityAction(MutableState mutableState, int i) {
        this.variant = i;
        this.buttonLabel = mutableState;
    }

    @Override
    public final Object invoke() {
        // Variant 0 and every other value perform the same write, so the outcome does not depend
        // on the variant.
        switch (this.variant) {
            case 0:
                this.buttonLabel.setValue(Boolean.FALSE);
                break;
            default:
                this.buttonLabel.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
