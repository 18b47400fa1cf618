/*
 * Draws the same dashed divider as DashedDividerA but works out the end point inline; color or
 * dash changes made here do not reach the other divider.
 */
package app.product

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

private class DashedDividerB(private val fragment: BillingDetailsFragment) : Lambda(1), Function1<DrawScope, Unit> {
    override fun invoke(it: DrawScope) {
        DrawScope.E0(it, fragment.dashColor, androidx.activity.t.b(0f, 0f), androidx.activity.t.b(Size.e(it.b()), 0f), 0f, 0, k1.i_2(DashPathEffect(floatArrayOf(10f, 10f), 0f)), 472)
    }
}
