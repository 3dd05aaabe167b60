/*
 * Paints an eight-bar loading spinner into a DrawScope. Each bar is a rounded rectangle, 35% of
 * the width long and one eighth of the height thick, placed against the right edge, centred
 * vertically and rotated about the centre in 45-degree steps. The State is read inside invoke, so
 * Compose redraws the spinner whenever the progress value changes.
 */
package app.theme

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate

import kotlin.math.min

class LoadingSpinner(val color: Color, val progress: State<Float>) : Function1<DrawScope, Unit> {
    override fun invoke(p: DrawScope) {
        val barCount = 8
        val barThickness = p.size.height / barCount.toFloat()
        val barLength = p.size.width * 0.35f

        for (angle in 0..360 step (360 / barCount)) {
            p.rotate(degrees = angle.toFloat(), pivot = p.center) {
                drawRoundRect(
                    color = Color.Transparent,
                    topLeft = Offset(
                        x = (p.size.width - barLength),
                        y = (p.size.height - barThickness) / 2
                    ),
                    size = Size(barLength, barThickness),
                    cornerRadius = CornerRadius(min(barLength, barThickness) / 2)
                )
            }
        }

        for (i in 1 until (barCount + 1)) {
            // Calculate the start angle on each iteration
            val startAngle = (progress.value.toInt() + i) * (360f / barCount)
            // Only the whole part of progress counts, so the bars jump in 45-degree steps. For
            // example, progress 2.7 with i = 1 gives (2 + 1) × 45 = 135 degrees, and alpha climbs
            // from 0.2 at i = 1 to 0.9 at i = 8.
            p.rotate(degrees = startAngle, pivot = p.center) {
                drawRoundRect(
                    color = color.copy(alpha = (i * 0.1f + 0.1f).coerceIn(0f, 1f)),
                    topLeft = Offset(
                        x = (p.size.width - barLength),
                        y = (p.size.height - barThickness) / 2
                    ),
                    size = Size(barLength, barThickness),
                    cornerRadius = CornerRadius(min(barLength, barThickness) / 2)
                )
            }
        }
    }
}
