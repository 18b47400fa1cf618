/*
 * Composes one box filled with an angled gradient, as a callable that takes the composer and its
 * changed flags; setGradientContent builds it for type 2. When the skip check holds it only calls
 * composer.z, otherwise it pairs an AngleGradientBrush made from copies of colors and stops with
 * the chosen shape.
 */
package app.language

import androidx.activity.ThemeHelper
import androidx.compose.foundation.c_2
import androidx.compose.ui.Modifier
import app.gradient.AngleGradientBrush
import c0.i_2
import k1.w_2
import k1.x0_2
import s0.j_2

class GradientBoxContent(
    val colors: List<w_2>,
    val stops: List<Float>,
    val angle: Float,
    val isRtl: Boolean,
    val height: Float
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // skip when nothing changed since the last composition
        if ((changed and 0b1011) == 0b0010 && composer.v()) {
            composer.z()
        } else {

            val gradientBrush = AngleGradientBrush(colors.toList(), stops.toList(), angle)
            val mainModifier = Modifier
            // height shapes only the non-RTL box, and an RTL box ignores it.
            val shape: x0_2 = when (isRtl) {
                true -> BoxShapes.rtlShape()
                else -> i0.g_2.a(height)
            }
            i_2.a(c_2.a(ThemeHelper.layerWithShape(mainModifier, shape), gradientBrush, null, 6), composer, 0)
        }
    }
}
