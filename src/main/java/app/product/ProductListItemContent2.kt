/*
 * Draws one loading placeholder row per lazy-list index, with both shapes wrapped in
 * ModifierUtils.placeholderEffect. The row reads its bar width from a shared SnapshotStateList, so
 * changing an entry recomposes only the rows that read that entry.
 */
package app.product

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.color.ModifierUtils

// Placeholder row of a lazy list: a round dot followed by a bar whose width comes from the list
class ProductListItemContent2(
    private val spacingState: SnapshotStateList<Int>,
    private val backgroundColor: Color,
    private val spacingColor: Color,
) {
    /**
     * itemScope is not read; index must be within spacingState's size, or the lookup below throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val spacingValue = this.spacingState[index]
        // The row is 60dp high and full width, with a 16dp gap above it and 10dp rounded corners;
        // the outline is drawn in backgroundColor and the fill in spacingColor.
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
                .border(BorderStroke(1.dp, this.backgroundColor), RoundedCornerShape(10.dp))
                .background(this.spacingColor, RoundedCornerShape(10.dp))
                .height(60.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Padding comes before size, so the 20dp background dot sits inside 10dp side and 20dp
            // top and bottom margins; the box is therefore 40dp by 60dp, matching the row height.
            Box(
                modifier = ModifierUtils.placeholderEffect(
                    Modifier
                        .padding(horizontal = 10.dp, vertical = 20.dp)
                        .size(20.dp)
                        .background(this@ProductListItemContent2.backgroundColor, RoundedCornerShape(50.dp))
                )
            )
            // 25dp above and below the 10dp bar again add up to 60dp; the width in dp is the list
            // entry taken as it is, so an entry of 120 gives a 120dp bar.
            Box(
                modifier = ModifierUtils.placeholderEffect(
                    Modifier
                        .padding(start = 0.dp, top = 25.dp, end = 0.dp, bottom = 25.dp)
                        .size(width = spacingValue.dp, height = 10.dp)
                        .background(this@ProductListItemContent2.backgroundColor, RoundedCornerShape(5.dp))
                )
            )
        }
    }
}
