/*
 * Callback that prepares the home activity's navigation and then shows a new AddressFragment; the
 * host activity must be a HomeActivity.
 */
package app.product

import app.obtanix.android.ui.activities.HomeActivity

class HomeNavigator(private val fragment: ProfileFragment2) : Function0<Unit> {
    override fun invoke() {
        (fragment.requireActivity() as HomeActivity).prepareNavigation()
        (fragment.requireActivity() as HomeActivity).showFragment(AddressFragment(), true)
    }
}
