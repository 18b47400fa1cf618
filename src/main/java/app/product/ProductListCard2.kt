package app.product

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One placeholder row of a loading list: an outlined card in [outline] holding a bar in [fill]
 * whose width is the entry at [index] of [items].
 */
@Composable
fun ProductListCard2(items: SnapshotStateList<Int>, index: Int, fill: Color, outline: Color) {
    val shape = RoundedCornerShape(10.dp)
    Box(Modifier.padding(top = 10.dp).fillMaxWidth().border(BorderStroke(1.dp, outline), shape).padding(16.dp)) {
        Box(Modifier.width(items[index].dp).height(14.dp).background(fill.copy(alpha = 0.1f), RoundedCornerShape(4.dp)))
    }
}
