/*
 * Splash-screen callback. When the device has a network and the flag is false, it makes the
 * MainActivity compose view visible, hides the splash views and sets DefaultActivityContentLambda
 * as the compose content.
 */
package app.product

import android.view.View
import androidx.compose.runtime.currentComposer
import app.ui.animation.DefaultActivityContentLambda
import app.obtanix.android.ui.activities.MainActivity
import q6.AppUtils

class NetworkStatusObserver(private val fragmentOwner: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(isUserOnline: Boolean) {
        // Skips everything once the fragment is detached, because requireContext would throw
        // there.
        if (fragmentOwner.isAdded) {
            if (AppUtils.isNetworkAvailable(fragmentOwner.requireContext()) && !isUserOnline) {
                val mainActivity = fragmentOwner.activity as MainActivity
                mainActivity.composeView.visibility = View.VISIBLE
                mainActivity.hideSplashViews()
                val content = DefaultActivityContentLambda(mainActivity)
                mainActivity.composeView.setContent {
                    content.invoke(currentComposer, 0)
                }
            }
        }
    }
}
