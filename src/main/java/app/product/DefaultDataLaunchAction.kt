/*
 * Runs a MonetizationChainStep for the given position, data, fragment and items. It first calls
 * requireActivity, so a detached fragment throws IllegalStateException instead of starting the
 * step.
 */
package app.product

import app.obtanix.android.network.models.defaultData.AppMonetizationDataItem
import app.obtanix.android.network.models.defaultData.DefaultData

class DefaultDataLaunchAction(private val position: Int, private val defaultData: DefaultData, private val fragment: LogoutFragment, private val monetizationItems: List<AppMonetizationDataItem>) : Function0<Unit> {
    override fun invoke() {
        // Throws when the fragment is no longer attached to an activity
        fragment.requireActivity()
        MonetizationChainStep(position, defaultData, fragment, monetizationItems).invoke()
    }
}
