package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import s0.j_2

class AnimationContentLambda(
    val activity: AnimationActivity,
    val invoke: Int
) : Function2<j_2, Int, Unit> {
    override fun invoke(p1: j_2, p2: Int) {
        // Bit 0 of the passed flags is always set; p2 is ignored.
        activity.renderLoadingContent(p1, invoke or 1)
    }
}
