/*
 * Suspending callback that picks one of three preset colors from the variant and writes it into
 * the shared Compose state; the scope argument is not used.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.CoroutineScope

class ColorStateUpdater(
    val variant: com.bumptech.glide.e_2,
    val variantAColor: Color,
    val variantBColor: Color,
    val variantCColor: Color,
    val colorState: MutableState<Color>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Default and filled variants match by equality, error by type; any other variant throws.
        val color = when (variant) {
            DefaultVariant.instance -> variantAColor
            is ErrorVariant -> variantBColor
            FilledVariant.instance -> variantCColor
            else -> throw NoWhenBranchMatchedException()
        }
        colorState.value = color
    }
}
