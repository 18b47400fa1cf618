/*
 * Action that removes whatever fragment occupies the container, then, only when content is
 * enabled, replaces the compose view's content with the download-status preview.
 */
package app.ui.animation

import app.obtanix.android.R
import app.obtanix.android.ui.activities.AnimationActivity

class AnimationContentAction(val activity: AnimationActivity) : kotlin.Function0<Unit> {
    override fun invoke() {
        val supportFragmentManager = activity.supportFragmentManager
        // Clear fragment if exists
        supportFragmentManager.findFragmentById(R.id.container)?.let {
            supportFragmentManager.beginTransaction().apply {
                remove(it)
                // commit() only schedules the removal, so the fragment may still be attached when
                // setContent runs below.
                commit()
            }
        }
        // Show the preview content
        if (activity.contentEnabled) activity.cvMain.setContent { AnimationPreviewComposable(activity)() }
    }
}
