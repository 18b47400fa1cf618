package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import s0.j_2

class AnimationContent(val activity: AnimationActivity) : Function2<j_2, Int, Unit> {
    override fun invoke(p1: j_2, p2: Int) {
        // Calls z instead of rendering only when the masked p2 equals 2 and v is true.
        if ((p2 and 0xb) != 2 || !p1.v()) activity.renderLoadingContent(p1, 8)
        else p1.z()
    }
}
