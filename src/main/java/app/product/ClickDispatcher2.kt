/*
 * Dispatches clicks for several screens and library views by action. The actions save client
 * credentials and open the default data screen, show the orders list, or retry failed post or
 * product lists. Others forward home, submenu and title bar action events to their listeners.
 */
package app.product

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import app.config.AppConfig
import app.databinding.LoadingBinding
import app.obtanix.android.ui.activities.HomeActivity
import q6.AppUtils
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import com.obvomex.baselibrary.custompost.AMSProductListComposeView
import com.obvomex.baselibrary.settings.AMSSettingView
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar
import app.obtanix.android.R

/**
 * Click listener shared by several screens and views; [action] selects the handler.
 */
public class ClickDispatcher2(private val target: Any, private val action: Int) : View.OnClickListener {
    /**
     * The cast depends on action, so target must match it: 0 GettingStartedFragment, 1
     * TransactionFragment, 2 AMSPostListComposeView, 3 AMSProductListComposeView, 4
     * AMSSettingView, 5 AMSSideMenuView, otherwise AMSWebViewTitleBar. A mismatch throws
     * ClassCastException.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as GettingStartedFragment
                // Both values come from the CMS_SHARED_PREFERENCES file, with an empty string as
                // the default when a key is missing.
                val clientId = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("def_client_id", "").toString()
                val clientSecret = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("def_client_secret", "").toString()
                // Stored default credentials are used only when both are set
                if (!(clientId == "" || clientId == "0" || (clientSecret == "" || clientSecret == "0"))) {
                    // Either value being empty or "0" counts as unset; for example, id abc with
                    // secret 0 leaves AppConfig untouched.
                    AppConfig.clientId = clientId
                    AppConfig.clientSecret = clientSecret
                }
                // When the stored pair is incomplete, whatever AppConfig.clientId and AppConfig.clientSecret already hold is
                // saved instead.
                val id = AppConfig.clientId
                val secret = AppConfig.clientSecret
                // The pair is saved with the app name string, then the progress bar is shown and
                // DefaultDataFragment opens with from_skip set to true.
                AppUtils.saveCredentials(
                    fragment.requireContext(),
                    id,
                    secret,
                    fragment.getString(R.string.app_name)
                )
                val binding = fragment.getBinding() as LoadingBinding
                binding.progressBar.setVisibility(View.VISIBLE)
                val bundle = Bundle()
                bundle.putBoolean("from_skip", true)
                val defaultFragment = DefaultDataFragment()
                defaultFragment.setArguments(bundle)
                fragment.openFragment(defaultFragment)
            }
            1 -> {
                val fragment = target as TransactionFragment
                // Nothing happens unless the fragment is attached and hosted by HomeActivity. The
                // current tab is selected again before MyOrdersFragment is shown, and a failure
                // there is only printed.
                if (fragment.isAdded() && fragment.requireActivity() is HomeActivity) {
                    val activity = fragment.requireActivity() as HomeActivity
                    activity.selectTab(activity.currentTabIndex)
                    try {
                        activity.showFragment(MyOrdersFragment(), true)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            2 -> {
                val viewGroup = target as AMSPostListComposeView
                // Retry runs only while the error view is visible and a listener is set; a null
                // error view counts as not visible.
                val bannerVisible = viewGroup.errorView?.visibility == View.VISIBLE && viewGroup.listener != null
                if (bannerVisible) {
                    viewGroup.retry()
                }
            }
            3 -> {
                val viewGroup = target as AMSProductListComposeView
                // Connectivity is checked first: a null viewContext, no active network or missing
                // capabilities count as offline. Only transport types 1 and 0, Wi-Fi and cellular,
                // count as online, so other transports never trigger a retry.
                val hasInternet = viewGroup.viewContext != null && run {
                    val cm = viewGroup.viewContext!!.getSystemService("connectivity") as ConnectivityManager
                    val network = cm.activeNetwork
                    if (network != null) {
                        val caps = cm.getNetworkCapabilities(network)
                        caps != null && (caps.hasTransport(1) || caps.hasTransport(0))
                    } else {
                        false
                    }
                }
                if (hasInternet && viewGroup.errorView?.visibility == View.VISIBLE && viewGroup.listener != null) {
                    viewGroup.retry()
                }
            }
            4 -> {
                val fragment = target as AMSSettingView
                // With no listener set, this case and the submenu case below do nothing.
                if (fragment.listener != null) {
                    fragment.listener!!.onHomeClick()
                }
            }
            5 -> {
                val sideMenu = target as AMSSideMenuView
                if (sideMenu.sideMenuListener != null) {
                    sideMenu.sideMenuListener!!.hideSubMenu()
                }
            }
            else -> {
                // Every other action treats target as AMSWebViewTitleBar. Exceptions from
                // onActionClick are printed and not rethrown, while a wrong target type still
                // throws from the cast above the try.
                val fragment = target as AMSWebViewTitleBar
                try {
                    if (fragment.listener != null) {
                        fragment.listener!!.onActionClick()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
