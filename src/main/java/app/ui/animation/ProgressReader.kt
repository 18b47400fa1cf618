package app.ui.animation

import s0.f3

class ProgressReader(val progressState: f3<Float>) : Function0<Float> {
    /**
     * Reads the state on every call, so callers see the latest progress.
     */
    override fun invoke(): Float = progressState.value
}
