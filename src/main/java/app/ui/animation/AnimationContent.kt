/*
 * Composable wrapper that draws the activity's loading content; OnAnimationStateChanged shows it
 * after a failed download.
 */
package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import androidx.compose.runtime.Composable

class AnimationContent(val activity: AnimationActivity) {
    @Composable
    operator fun invoke() {
        activity.renderLoadingContent()
    }
}
