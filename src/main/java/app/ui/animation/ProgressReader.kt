/*
 * Reads the progress state's current value on each call rather than capturing it once.
 */
package app.ui.animation

import androidx.compose.runtime.State

class ProgressReader(val progressState: State<Float>) : Function0<Float> {
    override fun invoke(): Float = progressState.value
}
