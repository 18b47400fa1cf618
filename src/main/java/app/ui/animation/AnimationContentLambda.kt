/*
 * Composable wrapper with the same effect as AnimationContent, drawing the activity's loading
 * content when invoked.
 */
package app.ui.animation

import app.obtanix.android.ui.activities.AnimationActivity
import androidx.compose.runtime.Composable

class AnimationContentLambda(
    val activity: AnimationActivity
) {
    @Composable
    operator fun invoke() {
        activity.renderLoadingContent()
    }
}
