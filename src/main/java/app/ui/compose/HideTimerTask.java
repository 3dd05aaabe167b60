/*
 * Timer job that hides a snackbar. It sets the transition's target to false, which starts the exit
 * animation, and then clears the owner's snack data so that no message remains.
 */
package app.ui.compose;

import androidx.compose.animation.core.MutableTransitionState;

import java.util.TimerTask;

public final class HideTimerTask extends TimerTask {
    public final MutableTransitionState transitionState;
    public final SnackState owner;

    public HideTimerTask(MutableTransitionState transitionState, SnackState owner) {
        this.transitionState = transitionState;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The target is changed first, so the exit animation is already requested before the data
        // it shows is cleared.
        transitionState.setTargetState(false);
        owner.getSnackData().setValue(null);
    }
}
