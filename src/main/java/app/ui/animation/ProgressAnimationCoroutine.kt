package app.ui.animation

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

suspend inline fun progressAnimation(
    repeatNum: Int,
    targetProgress: Float,
    delayMillis: Long,
    visibleState: MutableState<Boolean>,
    progressState: MutableState<Float>,
) {
    for (i in 1..repeatNum) {
        // Even steps: repeatNum 4 and target 0.8 give 0.2, 0.4, 0.6, 0.8.
        progressState.value = (targetProgress / repeatNum) * i
        delay(delayMillis)
        // Stop early and fill the progress once the visible state is set
        if (visibleState.value) {
            progressState.value = 1f
            break
        }
    }
    // Snaps to the target only when never shown; otherwise progress stays full.
    if (!visibleState.value) progressState.value = targetProgress
}
