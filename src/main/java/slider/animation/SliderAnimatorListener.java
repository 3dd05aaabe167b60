/*
 * Routes each animation frame of a ValueAnimator to one of two static SliderView handlers, passing
 * the slider and the animator.
 */
package slider.animation;

import android.animation.ValueAnimator;

import com.yandex.div.internal.widget.slider.SliderView;

// mode selects which of the two SliderView update handlers receives the animation frames.
public final class SliderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final SliderView slider;

   public SliderAnimatorListener(SliderView view, int mode) {
      this.mode = mode;
      this.slider = view;
   }

   @Override public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      // Only 0 selects a; any other value, such as 1 or 7, goes to b.
      switch (mode) {
         case 0: SliderView.a(slider, valueAnimator);
                        break;
         default: SliderView.b(slider, valueAnimator);
                        break; } }
}
