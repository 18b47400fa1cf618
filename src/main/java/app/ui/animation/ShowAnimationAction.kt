/*
 * Action whose only effect is navigating the activity to the home screen.
 */
package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity

class ShowAnimationAction(val activity: AnimationActivity) : Function0<Unit> {
    override fun invoke() {
        activity.navigateToHome()
    }
}
