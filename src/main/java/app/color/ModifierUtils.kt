package app.color

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.language.shimmerEffect

/** The loading skeletons' modifiers that the placeholder rows name. */
object ModifierUtils {
    /** [modifier] with the skeletons' moving shimmer over it. */
    @Composable
    fun placeholderEffect(modifier: Modifier): Modifier = modifier.shimmerEffect()
}
