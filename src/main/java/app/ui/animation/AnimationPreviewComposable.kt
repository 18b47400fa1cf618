package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import s0.j_2

class AnimationPreviewComposable(
    val activity: AnimationActivity
): Function2<j_2, Int, Unit> {
    override fun invoke(p1: j_2, p2: Int) {
        // Same skip rule as AnimationContent; otherwise renders download status with fixed flags
        // 70 and 0.
        if ((p2 and 0xb) != 2 || !p1.v()) activity.renderDownloadStatus(
            false,
            p1,
            70,
            0
        ) else p1.z()
    }
}
