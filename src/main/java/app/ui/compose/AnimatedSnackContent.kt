package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import jk.f_2
import vj.a0_2
import vj.k_2

class AnimatedSnackContent(
    val messageState: MutableState<k_2>,
    val style: SnackPosition,
    val containerColor: Long,
    val contentColor: Long,
    val cornerRadius: Float,
    val elevation: Float,
    val icon: Painter
) : f_2 {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int): Any {
        // Both message fields are cast to String, so a null or non-String value throws rather than
        // rendering; reading the state here makes recomposition follow message changes.
        SnackBar(
            messageState.value.b as String,
            messageState.value.c as String,
            style,
            containerColor,
            contentColor,
            cornerRadius,
            elevation,
            icon,
            composer,
            0
        )
        return a0_2.a
    }
}
