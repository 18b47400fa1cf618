/*
 * Stateless singleton that maps each MultipleOptionData to its possibly null name.
 */
package app.product

import app.obtanix.android.network.models.checkoutFields.MultipleOptionData

object OptionNameSelector : (MultipleOptionData) -> String? {
    override fun invoke(p1: MultipleOptionData): String? {
        return p1.name
    }
}
