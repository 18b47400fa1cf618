/*
 * Composes one box filled through a GradientStopsBrush built from colors and stops, with the same
 * skip check and shape choice as GradientBoxContent but no angle; setGradientContent builds it for
 * type 3.
 */
package app.language

import androidx.activity.ThemeHelper
import androidx.compose.foundation.c_2
import androidx.compose.ui.Modifier
import app.gradient.GradientStopsBrush
import c0.i_2
import k1.w_2
import k1.x0_2
import s0.j_2

class GradientStopsContent(
    val colors: List<w_2>,
    val stops: List<Float>,
    val isRtl: Boolean,
    val height: Float,
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // skip when nothing changed since the last composition
        if ((changed and 0b1011) == 0b0010 && composer.v()) {
            composer.z()
        } else {
            val gradientBrush = GradientStopsBrush(colors, stops)

            val mainModifier = Modifier
            // isRtl picks BoxShapes.rtlShape and leaves height unused; otherwise the shape comes
            // from i0.g_2.a(height).
            val shape: x0_2 = when (isRtl) {
                true -> BoxShapes.rtlShape()
                else -> i0.g_2.a(height)
            }
            i_2.a(c_2.a(ThemeHelper.layerWithShape(mainModifier, shape), gradientBrush, null, 6), composer, 0)
        }
    }
}
