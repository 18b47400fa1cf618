/*
 * Handles the download result: false swaps the compose view to the loading content, true fills
 * progress to 1, marks visible and navigates home.
 */
package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import androidx.compose.runtime.MutableState

class OnAnimationStateChanged(
    val visibleState: MutableState<Boolean>,
    val progressState: MutableState<Float>,
    val activity: AnimationActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (!p1) activity.cvMain.setContent { AnimationContent(activity)() }
        else {
            progressState.value = 1f
            // A running progressAnimation loop sees this flag, stops early and keeps the bar full.
            visibleState.value = true
            activity.navigateToHome()
        }
    }
}
