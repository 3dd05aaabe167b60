/*
 * Serves four touch behaviours from one listener class, and kind decides both the behaviour and
 * what target must be. Kind 0 hands a Function2 to BaseDivViewExtensionsKt.a. Kind 1 hands an
 * ArrayList to DivActionBinder.a. Kind 2 updates a TapTracker. Any other kind treats target as a
 * SwipeTouchHandler. If the kind and target don't match, the cast throws ClassCastException on the
 * first touch.
 */
package alsara;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.SwipeTouchHandler;
import app.touch.TapTracker;

import com.yandex.div.core.view2.divs.BaseDivViewExtensionsKt;
import com.yandex.div.core.view2.divs.DivActionBinder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

public final class TouchListener implements View.OnTouchListener {

    public final int kind;

    public final Object target;

    public TouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return BaseDivViewExtensionsKt.a((Function2) target, view, event);
            case 1:
                return DivActionBinder.a((ArrayList) target, view, event);
            case 2:
                TapTracker tapTracker = (TapTracker) target;
                // On ACTION_UP, a tap more than 300 ms after the previous one clears recentTap before handling
                if (event.getAction() == 1) {
                    final long n = SystemClock.uptimeMillis() - tapTracker.lastTapTime;
                    if (n < 0L || n > 300L) {
                        tapTracker.recentTap = false;
                    }
                    // onTap runs before recentTap is set to true, so inside onTap the flag tells
                    // whether the previous tap was at most 300 ms earlier. For example, with taps
                    // at 1000 and 1200 ms, n is 200 and the flag stays true.
                    tapTracker.onTap();
                    tapTracker.recentTap = true;
                    tapTracker.lastTapTime = SystemClock.uptimeMillis();
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
        }
        SwipeTouchHandler handler = (SwipeTouchHandler) target;
        return SwipeTouchHandler.onTouch(handler, view, event);
    }
}
