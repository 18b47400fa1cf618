package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import s0.j_2

class AnimationComposable(
    val activity: AnimationActivity,
    val showLoadingIcon: Boolean,
    val invoke: Int,
    val repair: Int
) : Function2<j_2, Int, Unit> {
    override fun invoke(p1: j_2, p2: Int) {
        // Bit 0 of the flags is forced on, p2 is ignored, and repair passes unchanged.
        activity.renderDownloadStatus(showLoadingIcon, p1, invoke or 1, repair)
    }
}
