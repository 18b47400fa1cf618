package widgets

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The shapes of a page's blocks. */
object PageShapes {
    /** A block's background: slightly rounded corners. */
    fun defaultShape(): Shape = RoundedCornerShape(4.dp)
}
