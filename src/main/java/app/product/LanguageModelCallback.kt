package app.product

import android.view.View
import app.obtanix.android.ui.activities.MainActivity

/**
 * Shows MainActivity's splash while the store's language model is looked for: the logo when the
 * model is already there, the download progress while it is fetched.
 */
class LanguageModelCallback(private val fragment: DefaultDataFragment) : (Boolean) -> Unit {
    override fun invoke(downloaded: Boolean) {
        val activity = fragment.activity as? MainActivity ?: return
        activity.splashView.visibility = View.VISIBLE
        activity.splashView.setContent { activity.SplashContent(showImage = downloaded) }
    }
}
