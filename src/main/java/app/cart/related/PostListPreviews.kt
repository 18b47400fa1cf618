/*
 * Keeps preview composables: two of them draw nothing, while the private card content centres a
 * "no posts" image, fixed in size, inside a box that fills its space.
 */
package app.cart.related

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.language.ThemeColors

object PostListPreviews {
    private val previewPlaceholder: @Composable () -> Unit = {}

    // Centered "no posts" image filling the available space
    private val previewCardContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize()) {
            // The image resource comes from ThemeColors.getNoPostImage; width and height stay
            // fixed in dp whatever size the surrounding box has.
            Image(
                painter = painterResource(id = ThemeColors.getNoPostImage()),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(218.dp)
                    .height(119.8.dp)
            )
        }
    }

    val previewContent: @Composable () -> Unit = {}
}
