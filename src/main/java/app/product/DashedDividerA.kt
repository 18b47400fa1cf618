/*
 * Draw callback for a dashed divider in the fragment's dashColor, whose DashPathEffect alternates
 * 10-pixel dashes with 10-pixel gaps starting at phase 0.
 */
package app.product

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

private class DashedDividerA(private val fragment: BillingDetailsFragment) : Lambda(1), Function1<DrawScope, Unit> {
    override fun invoke(it: DrawScope) {
        val width = Size.e(it.b())

        // Horizontal dashed line across the full width of the canvas
        DrawScope.E0(it, fragment.dashColor, androidx.activity.t.b(0f, 0f), androidx.activity.t.b(width, 0f), 0f, 0, k1.i_2(DashPathEffect(floatArrayOf(10f, 10f), 0f)), 472)
    }
}
