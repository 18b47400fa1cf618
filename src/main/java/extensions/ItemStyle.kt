package extensions

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/** The look of a category row or cell: a light shadow under its rounded outline. */
fun Modifier.itemStyle(): Modifier = shadow(2.dp, RoundedCornerShape(10.dp), clip = false)
