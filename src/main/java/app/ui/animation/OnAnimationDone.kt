/*
 * Marks the activity loaded, then goes home when a network is available, or finishes the activity
 * otherwise.
 */
package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import q6.AppUtils

class OnAnimationDone(val activity: AnimationActivity) : Function0<Unit> {
    override fun invoke() {
        activity.loaded = true
        if (AppUtils.isNetworkAvailable(activity)) activity.navigateToHome()
        else activity.finish()
    }
}
