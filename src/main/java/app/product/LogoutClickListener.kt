/*
 * Runs when the logout dialog's button is clicked. It clears the stored login, profile, billing
 * and shipping preferences, resets the profile screen to a guest greeting, and signals the view
 * model and HomeActivity. If the store settings forbid guest browsing, it then opens a login
 * screen. The dialog is dismissed only after every step has run.
 */
package app.product

import android.content.DialogInterface

import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.HomeActivity
import app.util.AppUtils

class LogoutClickListener(
	private val fragment: ProfileFragment
) : DialogInterface.OnClickListener {
	override fun onClick(dialogInterface: DialogInterface?, which: Int) {
		AppUtils.putBooleanPref(fragment.requireContext(), "isLoggedIn", false)
		AppUtils.removePref(fragment.requireContext(), "login_data")
		AppUtils.removePref(fragment.requireContext(), "user_profile_data")
		AppUtils.removePref(fragment.requireContext(), "local_billing_data")
		AppUtils.removePref(fragment.requireContext(), "local_shipping_data")
		val text = fragment.getString(R.string.hi) + " " + fragment.getString(R.string.guest)
		fragment.binding.labelFour.setText(text)
		fragment.binding.labelTwo.setText("")
		// isLoggedIn is cleared before updateSectionVisibility runs below.
		fragment.isLoggedIn = false
		val logoutEvent = fragment.profileViewModel.logoutEvent
		logoutEvent.i(true)
		logoutEvent.i(null)
		fragment.updateSectionVisibility()
		// Lazily create the shared ApiData instance
		if (ApiData.instance == null) {
			ApiData.instance = ApiData()
		}
		ApiData.instance!!
		ApiData.saveAuthCookies(fragment.requireContext(), "auth_cookies")
		(fragment.requireActivity() as HomeActivity).onLogout()
		val settings = fragment.defaultData.theme?.app_settings?.general_settings
		val guestBrowsingFlag = settings?.guest_browsing_allowed_bool?.toInt()
		// Login is forced only when the flag is present, is not 1, and store_authorization is
		// non-zero. For example, flag 0 with authorization 1 opens LoginFragment, while a missing
		// flag skips this block.
		if (guestBrowsingFlag != null && guestBrowsingFlag != 1 && fragment.defaultData.store_authorization != 0) {
			fragment.profileViewModel.onLoginRequired()
			(fragment.requireActivity() as HomeActivity).resetNavigation()
			(fragment.requireActivity() as HomeActivity).showFragment(LoginFragment(), true)
		}
		fragment.mDialog.dismiss()
	}
}
