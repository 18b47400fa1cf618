/*
 * Moves from the profile screen to a new orders screen, letting the host activity prepare before
 * the fragment is replaced.
 */
package app.product

import app.obtanix.android.ui.activities.HomeActivity

class HomeActivityNavigator(private val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        (fragment.requireActivity() as HomeActivity).prepareFragmentChange()
        fragment.replaceFragment(MyOrdersFragment())
    }
}
