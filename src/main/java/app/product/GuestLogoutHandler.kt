/*
 * Switches the app to guest mode when onGuestLogin is called through DismissCallback. It relabels
 * the profile as guest, clears the login flag and cached user data, updates the product, cart and
 * profile view models held by the fragment, and resets the auth cookies. Only when the store
 * settings forbid guest browsing and require authorization does it open the login screen.
 * loggedInState is set to false last.
 */
package app.product

import androidx.compose.runtime.MutableState
import app.dialog.DismissCallback
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.HomeActivity
import app.language.LanguageUtils
import app.util.AppUtils
import app.viewmodel.CartSharedViewModel
import app.viewmodel.ProductDetailViewModel

class GuestLogoutHandler(
    val loggedInState: MutableState<Boolean>,
    val guestLabel: MutableState<String>,
    val fragment: ProfileFragment2
) : DismissCallback {

    /**
     * Every requireContext and requireActivity call throws if the fragment is detached, so this
     * must run while it is attached.
     */
    override fun onGuestLogin() {
        // The translated guest string reaches guestLabel through StringStateSetter5 rather than by
        // direct assignment.
        LanguageUtils.translateFromEnglish(fragment.getString(R.string.guest), StringStateSetter5(guestLabel))
        AppUtils.putBooleanPref(fragment.requireContext(), "isLoggedIn", false)
        AppUtils.removePref(fragment.requireContext(), "login_data")
        AppUtils.removePref(fragment.requireContext(), "user_profile_data")
        AppUtils.removePref(fragment.requireContext(), "local_billing_data")
        AppUtils.removePref(fragment.requireContext(), "local_shipping_data")
        AppUtils.removePref(fragment.requireContext(), "wish_list")
        AppUtils.removePref(fragment.requireContext(), "recently_viewed_products")

        // This cast throws ClassCastException if supportViewModel holds another type, and so does
        // the settingsViewModel cast below.
        val productDetailViewModel = fragment.supportViewModel.value as ProductDetailViewModel
        val effectiveLoading = productDetailViewModel.loading
        effectiveLoading.i(true)

        val cartSharedViewModel = fragment.settingsViewModel.value as CartSharedViewModel
        cartSharedViewModel.postCouponResult("ProfileFragmentCompose")

        val profileViewModel = fragment.getProfileViewModel()
        val updateState = profileViewModel.loginStateEvent
        updateState.i(true)
        updateState.i(null)

        // Creates the shared ApiData instance only if none exists, before the cookies are saved.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        ApiData.saveAuthCookies(fragment.requireContext(), "")
        (fragment.requireActivity() as HomeActivity).updateLoginState()

        val defaultData = fragment.defaultData
        val theme = defaultData.theme
        // If any link in this settings chain is null, navigation is skipped, but loggedInState is
        // still cleared below.
        if (theme != null) {
            val appSettings = theme.app_settings
            if (appSettings != null) {
                val generalSettings = appSettings.general_settings
                if (generalSettings != null) {
                    val guestBrowsing = generalSettings.guest_browsing_allowed_bool
                    if (guestBrowsing != null) {
                        val guestBrowsingInt = guestBrowsing.toInt()
                        // Guest browsing is off and the store requires login: send the user to the login screen
                        if (guestBrowsingInt != 1) {
                            // Example: guest_browsing_allowed_bool 0 with store_authorization 1
                            // opens LoginFragment, while store_authorization 0 skips navigation.
                            if (fragment.defaultData.store_authorization != 0) {
                                fragment.getProfileViewModel().resetState()
                                (fragment.requireActivity() as HomeActivity).hideBottomBar()
                                (fragment.requireActivity() as HomeActivity).showFragment(LoginFragment(), true)
                            }
                        }
                    }
                }
            }
        }

        loggedInState.value = false
    }

    override fun onStop() {
    }
}
