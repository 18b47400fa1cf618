/*
 * Selector returning an option's name, which may be null, for use as a lambda.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.MultipleOptionData

object MultipleOptionNameSelector : (MultipleOptionData) -> String? {
    override fun invoke(p1: MultipleOptionData): String? {
        return p1.name
    }
}
