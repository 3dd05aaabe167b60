/*
 * Renders a snack bar as animated-visibility content: each invocation reads the current message
 * pair from the shared state and passes its two parts, along with the stored styling and icon, to
 * SnackBar.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter

class AnimatedSnackContent(
    val messageState: MutableState<Pair<*, *>>,
    val style: SnackPosition,
    val containerColor: Long,
    val contentColor: Long,
    val cornerRadius: Float,
    val elevation: Float,
    val icon: Painter
) : Function3<AnimatedVisibilityScope, Composer, Int, Any> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int): Any {
        // Both pair elements are cast to String, so a non-string value throws ClassCastException;
        // the changed mask forwarded is always 0.
        SnackBar(
            messageState.value.first as String,
            messageState.value.second as String,
            style,
            containerColor,
            contentColor,
            cornerRadius,
            elevation,
            icon,
            composer,
            0
        )
        return Unit
    }
}
