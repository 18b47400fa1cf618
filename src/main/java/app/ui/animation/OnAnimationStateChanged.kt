package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import s0.h1_2

class OnAnimationStateChanged(
    val visibleState: h1_2<Boolean>,
    val progressState: h1_2<Float>,
    val activity: AnimationActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // On failure only the content is replaced; progress and visibility keep their values.
        if (!p1) activity.cvMain.setContent(a1.a_2(-1024040823, AnimationContent(activity), true))
        else {
            progressState.value = 1f
            visibleState.value = true
            activity.openHome()
        }
    }
}
