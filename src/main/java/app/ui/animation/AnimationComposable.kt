/*
 * Composable wrapper that renders the activity's download status, passing along whether the
 * loading icon should show.
 */
package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import androidx.compose.runtime.Composable

class AnimationComposable(
    val activity: AnimationActivity,
    val showLoadingIcon: Boolean
) {
    @Composable
    operator fun invoke() {
        activity.renderDownloadStatus(showLoadingIcon)
    }
}
