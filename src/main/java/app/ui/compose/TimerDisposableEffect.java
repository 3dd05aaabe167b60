/*
 * Cleanup that runs when a disposable effect leaves composition. The kind value picks one of two
 * behaviours: tear down a snackbar timer, or run two callbacks.
 */
package app.ui.compose;

import androidx.compose.runtime.DisposableEffectResult;

import java.util.Timer;

import kotlin.jvm.functions.Function0;

public final class TimerDisposableEffect implements DisposableEffectResult {
    // 0: owner is a Timer and handle a SnackState; otherwise both are callbacks
    public final int kind;
    public final Object owner;
    public final Object handle;

    public TimerDisposableEffect(int kind, Object owner, Object handle) {
        this.kind = kind;
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public final void dispose() {
        int kind = this.kind;
        switch (kind) {
            // Cancel stops future runs and purge drops cancelled tasks from the queue. Clearing
            // the snack data afterwards matches what HideTimerTask does when it fires.
            case 0:
                Timer timer = (Timer) this.owner;
                timer.cancel();
                timer.purge();
                ((SnackState) this.handle).getSnackData().setValue(null);
                return;
            default:
                // Any kind other than 0 runs owner's callback first and then handle's.
                Function0 owner = (Function0) this.owner;
                owner.invoke();
                Function0 handle = (Function0) this.handle;
                handle.invoke();
        }
    }
}
