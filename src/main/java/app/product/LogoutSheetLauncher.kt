/*
 * Opens the settings bottom sheet on its logout screen within the profile fragment's activity. It
 * then makes a guest logout handler, built from the two shared states and the fragment, the
 * sheet's dismiss listener.
 */
package app.product

import android.os.Bundle
import s0.h1_2

class LogoutSheetLauncher(
	private val loggedInState: h1_2<Boolean>,
	private val guestLabel: h1_2<String>,
	private val fragment: ProfileFragment2
) : () -> Unit
{

	override fun invoke()
	{
		val bottomSheet = SettingsBottomSheet()
		val args = Bundle()
		args.putString("bottom_sheet_screen", "logout")
		bottomSheet.arguments = args 

		val fragmentManager = fragment.requireActivity().supportFragmentManager
		bottomSheet.show(fragmentManager, bottomSheet.tag)

		bottomSheet.dismissListener = GuestLogoutHandler(
			loggedInState = loggedInState,
			guestLabel = guestLabel,
			fragment = fragment
		)
	}
}
