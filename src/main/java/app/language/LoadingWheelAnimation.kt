package app.language

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * The loading wheel: a modifier factory (for `Modifier.composed`) that turns its element from 0 to
 * [degrees] over [durationMillis], waits [delayMillis] and starts again, for as long as it is shown.
 */
fun loadingWheelAnimation(degrees: Float, durationMillis: Int, delayMillis: Int): @Composable Modifier.() -> Modifier = {
    val transition = rememberInfiniteTransition(label = "loadingWheel")
    val angle by transition.animateFloat(
        initialValue = 0f,
        targetValue = degrees,
        animationSpec = infiniteRepeatable(tween(durationMillis, delayMillis), RepeatMode.Restart),
        label = "loadingWheelAngle",
    )
    graphicsLayer { rotationZ = angle }
}
