/*
 * Callback that advances a sequence of monetization items: after the item at index, it shows the
 * next one or, at the end of the list, moves on.
 */
package app.product

import app.obtanix.android.network.models.defaultData.AppMonetizationDataItem
import app.obtanix.android.network.models.defaultData.DefaultData

class MonetizationStepAction(private val index: Int, private val defaultData: DefaultData, private val owner: DefaultDataFragment, private val items: List<AppMonetizationDataItem>) : () -> Unit {
    override operator fun invoke() {
        val currentIndex = index
        val lastIndex = items.size - 1
        // With three items, index 2 calls showNextScreen and index 0 calls showAppOpenAd with 1.
        if (currentIndex == lastIndex) {
            owner.showNextScreen(defaultData)
        } else {
            // Show next item in the list
            owner.showAppOpenAd(currentIndex + 1, items, defaultData)
        }
    }
}
