package app.ui.animation

import app.obtanix.android.R
import app.obtanix.android.ui.activities.AnimationActivity

class AnimationContentAction(val activity: AnimationActivity) : kotlin.Function0<Unit> {
    override fun invoke() {
        val supportFragmentManager = activity.supportFragmentManager
        // Clear fragment if exists
        supportFragmentManager.B(R.id.container)?.let {
            // A transaction is opened only when a fragment sits in the container.
            androidx.fragment.app.a_2(supportFragmentManager).apply {
                k(it)
                f()
            }
        }
        // Show the preview content
        if (activity.hasAnimationActivityContent) activity.cvMain.setContent(a1.a_2(1704464253, AnimationPreviewComposable(activity), true))
    }
}
