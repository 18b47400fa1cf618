/*
 * Composes one box filled with the single color bgColor for setGradientContent's type 1, using the
 * same skip check and RTL-or-height shape choice as the gradient boxes.
 */
package app.language

import androidx.activity.ThemeHelper
import androidx.compose.foundation.c_2
import androidx.compose.ui.Modifier
import c0.i_2
import k1.x0_2
import s0.j_2

class SolidBoxContent(
    val isRtl: Boolean,
    val height: Float,
    val bgColor: Long,
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // skip when nothing changed since the last composition
        if ((changed and 0b1011) == 0b0010 && composer.v()) {
            composer.z()
        } else {
            val mainModifier = Modifier
            val shape: x0_2 = when (isRtl) {
                true -> BoxShapes.rtlShape()
                else -> i0.g_2.a(height)
            }
            // Unlike the gradient boxes, bgColor is passed straight to c_2.c with no brush built.
            i_2.a(c_2.c(ThemeHelper.layerWithShape(mainModifier, shape), bgColor), composer, 0)
        }
    }
}
