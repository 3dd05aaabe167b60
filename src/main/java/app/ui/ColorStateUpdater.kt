package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

class ColorStateUpdater(
    val variant: com.bumptech.glide.e_2,
    val variantAColor: Long,
    val variantBColor: Long,
    val variantCColor: Long,
    val colorState: MutableState<Color>,
    completion: resumption.Resumable?
) : continuations.SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * A fresh instance is made per run so each coroutine gets its own completion.
     */
    override fun create(value: Any?, completion: resumption.Resumable): resumption.Resumable {
        return ColorStateUpdater(variant, variantAColor, variantBColor, variantCColor, colorState, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val updater = create(scope, completion as resumption.Resumable) as ColorStateUpdater
        updater.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Any variant other than these three throws, so a new variant needs a branch here before
        // it can be shown.
        val color = when (variant) {
            DefaultVariant.instance -> variantAColor
            is ErrorVariant -> variantBColor
            FilledVariant.instance -> variantCColor
            else -> throw NoWhenBranchMatchedException()
        }
        colorState.value = Color(color)
        return Unit
    }
}
