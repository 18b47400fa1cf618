package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The maker's wrapping row: children placed in lines, [horizontalGap] apart and aligned as
 * [alignment] says, the lines [verticalGap] apart.
 */
object FlowLayout {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRow(
        modifier: Modifier,
        alignment: Alignment.Horizontal,
        horizontalGap: Dp,
        verticalGap: Dp,
        content: @Composable () -> Unit
    ) {
        androidx.compose.foundation.layout.FlowRow(
            modifier,
            Arrangement.spacedBy(horizontalGap, alignment),
            Arrangement.spacedBy(verticalGap)
        ) { content() }
    }
}
