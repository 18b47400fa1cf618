/*
 * Compose content body for the enabled case: it passes true to renderDownloadStatus, unless arg
 * masked with 0xb equals 2 and the composer is skipping.
 */
package app.obtanix.android.ui.activities

import androidx.compose.runtime.Composer

class AnimationContentEnabled(val activity: AnimationActivity) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, arg: Int) {
        if (((arg and 0xb) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            activity.renderDownloadStatus(true, composer, 70, 0)
        }
    }
}
