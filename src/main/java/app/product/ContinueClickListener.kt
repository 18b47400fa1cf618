package app.product

import android.view.View
import app.config.AppConfig
import q6.AppUtils

/**
 * "Continue" on the getting-started screen: opens the builder's web sign-in, which returns to
 * the app through the login deep link (MainActivity.handleDeepLink).
 */
class ContinueClickListener(private val fragment: GettingStartedFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        AppUtils.openUrl(fragment.requireContext(), AppConfig.webAppUrl)
    }
}
