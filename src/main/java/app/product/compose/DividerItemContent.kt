/*
 * Builds the content for one list index. The entry at selectedIndex gets selectedColor and every
 * other entry gets dividerColor, through the same modifier chain, 0.5 value, parsed color and
 * shape. After each entry except the last, a d1_2.a call follows. itemCount is used only to find
 * that last index.
 */
package app.product.compose

import android.graphics.Color
import androidx.activity.ThemeHelper
import androidx.activity.t
import d0.b_2
import k1.s0_2
import k1.y_2
import m0.d1_2
import s0.Composer
import kotlin.jvm.functions.Function4

internal class DividerItemContent(
    private val selectedIndex: Int,
    private val itemCount: Int,
    private val selectedColor: Long,
    private val dividerColor: Long,
) : Function4<b_2, Int, Composer, Int, Unit> {
    override fun invoke(items: b_2, index: Int, composer: Composer, changed: Int) {
        var mask = changed
        // If bits 0x70 of changed are clear, they are filled from composer.i(index): 0x20 when it
        // returns true, 0x10 otherwise.
        if (changed and 0x70 == 0) {
            mask = changed or if (composer.i(index)) 0x20 else 0x10
        }
        // The body runs unless the masked bits equal 0x90 and composer.v() is true. For example,
        // changed 0 with i false gives mask 0x10, and 0x10 and 0x2D1 is 0x10, so the body runs.
        // Changed 0x80 with i false gives 0x90, which reaches composer.z() when v() is true.
        if (mask and 0x2D1 != 0x90 || !composer.v()) {
            val shape = s0_2.a
            val modifier = androidx.compose.ui.e_2.a_2.b
            val color = y_2.b(Color.parseColor("#cfcfcf"))
            // Each branch opens composer.e under its own key and closes with composer.I. The
            // branches differ only in that key and the color passed.
            if (index == selectedIndex) {
                composer.e(1487298047)
                c0.i_2.a(
                    t.i(
                        androidx.compose.foundation.c_2.c(
                            ThemeHelper.layerWithShape(androidx.compose.foundation.layout.g_2.n(modifier, 5), i0.g_2.a),
                            selectedColor
                        ),
                        0.5.toFloat(),
                        color,
                        shape
                    ),
                    composer,
                    0
                )
                composer.I()
            } else {
                composer.e(1487298402)
                c0.i_2.a(
                    t.i(
                        androidx.compose.foundation.c_2.c(
                            ThemeHelper.layerWithShape(androidx.compose.foundation.layout.g_2.n(modifier, 5), i0.g_2.a),
                            dividerColor
                        ),
                        0.5.toFloat(),
                        color,
                        shape
                    ),
                    composer,
                    0
                )
                composer.I()
            }
            // itemCount minus 1 is the last index. With itemCount 3, indexes 0 and 1 get the
            // trailing call and 2 does not.
            if (index != itemCount - 1) {
                d1_2.a(
                    androidx.compose.foundation.layout.f_2.f(modifier, 2, 0.0F, 2),
                    composer
                )
            }
        } else {
            composer.z()
        }
    }
}
