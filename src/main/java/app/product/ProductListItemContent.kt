/*
 * Draws one shimmering placeholder item for a lazy list. Each call reads the entry at index from
 * the shared itemHeights list, and that value sets the first bar's width in dp. The 80dp row holds
 * a 20dp circle and a column of two bars, and the paddings are chosen so the content is centred
 * vertically within the row.
 */
package app.product

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.language.shimmerEffect

// Bordered row with a round marker and two bars; the first bar's width comes from itemHeights.
class ProductListItemContent(
    private val itemHeights: SnapshotStateList<Int>,
    private val accentColor: Color,
    private val surfaceColor: Color
) {
    /**
     * index must be within itemHeights, or the lookup throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reading a SnapshotStateList inside a composable makes this item recompose when that
        // entry changes. For example, a value of 120 gives a bar 120dp wide.
        val itemHeight = itemHeights[index]
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 9.dp)
                .border(BorderStroke(1.dp, accentColor), RoundedCornerShape(10.dp))
                .background(surfaceColor, RoundedCornerShape(10.dp))
                .height(80.dp)
                .fillMaxWidth()
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 30.dp)
                    .size(20.dp)
                    .background(accentColor, RoundedCornerShape(50.dp))
                    .shimmerEffect()
            ) {}
            Column {
                Box(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 25.3.dp, end = 0.dp, bottom = 0.dp)
                        .size(itemHeight.dp, 10.dp)
                        .background(accentColor, RoundedCornerShape(5.dp))
                        .shimmerEffect()
                ) {}
                Box(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 12.7.dp, end = 0.dp, bottom = 0.dp)
                        .size(40.dp, 6.7.dp)
                        .background(accentColor, RoundedCornerShape(5.dp))
                        .shimmerEffect()
                ) {}
            }
        }
    }
}
