/*
 * Click handler for a MessageBoxButton that chooses between deferred and immediate work. When the
 * button's autoClose is set, it launches a ButtonActionCoroutine in the given scope, passing the
 * captured action, the button and the variant; otherwise it calls the button's own action at once
 * and leaves the captured action unused. Either way invoke returns Unit.
 */
package app.messagebox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalLaunch implements Function0 {
    /**
     * Passed on to ButtonActionCoroutine as 0 to 3; any value outside 0 to 2 is sent as 3.
     */
    public final int variant;
    public final MessageBoxButton state;
    public final CoroutineScope scope;
    /**
     * Reaches only the coroutine path; the immediate path calls state.action instead.
     */
    public final Function0 action;

    public ConditionalLaunch(MessageBoxButton messageBoxButton, CoroutineScope coroutineScope, Function0 action, int variant) {
        this.variant = variant;
        this.state = messageBoxButton;
        this.scope = coroutineScope;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                MessageBoxButton messageBoxButton = this.state;
                if (messageBoxButton.autoClose) {
                    // Starts with an empty extra context and default start, so the scope's own
                    // context governs where it runs; invoke does not wait for the coroutine.
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ButtonActionCoroutine(this.action, messageBoxButton, null, 0));
                    break;
                } else {
                    // Runs synchronously on the caller, before invoke returns.
                    messageBoxButton.action.invoke();
                    break;
                }
            }
            case 1: {
                MessageBoxButton messageBoxButton = this.state;
                if (messageBoxButton.autoClose) {
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ButtonActionCoroutine(this.action, messageBoxButton, null, 1));
                    break;
                } else {
                    messageBoxButton.action.invoke();
                    break;
                }
            }
            case 2: {
                MessageBoxButton messageBoxButton = this.state;
                if (messageBoxButton.autoClose) {
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ButtonActionCoroutine(this.action, messageBoxButton, null, 2));
                    break;
                } else {
                    messageBoxButton.action.invoke();
                    break;
                }
            }
            // Negative variants and those above 2 take this branch, identical to the others except
            // for the index 3.
            default: {
                MessageBoxButton messageBoxButton = this.state;
                if (messageBoxButton.autoClose) {
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ButtonActionCoroutine(this.action, messageBoxButton, null, 3));
                    break;
                } else {
                    messageBoxButton.action.invoke();
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
