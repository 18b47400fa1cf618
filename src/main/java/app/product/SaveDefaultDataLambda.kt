/*
 * Ignores the boolean result and always hands the captured default data to the fragment's
 * processDefaultData.
 */
package app.product

import app.obtanix.android.network.models.defaultData.DefaultData

class SaveDefaultDataLambda(private val fragment: DefaultDataFragment, private val defaultData: DefaultData) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        DefaultDataFragment.processDefaultData(fragment, defaultData)
    }
}
