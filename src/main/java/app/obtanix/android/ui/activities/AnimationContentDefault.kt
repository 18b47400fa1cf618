/*
 * Compose content body that renders the activity's download status with false, or skips its whole
 * group when arg masked with 0xb equals 2 and the composer reports skipping.
 */
package app.obtanix.android.ui.activities

import androidx.compose.runtime.Composer

class AnimationContentDefault(val activity: AnimationActivity) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, arg: Int) {
        if (((arg and 0xb) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            activity.renderDownloadStatus(false, composer, 70, 0)
        }
    }
}
