/*
 * Writes the translated label followed by the rating count in parentheses, e.g. "Reviews" and 7
 * become "Reviews (7)".
 */
package app.product

import app.obtanix.android.network.models.asyncDashboard.Value

class RatingCountTranslationSetter(val fragment: ProductDetailFragment, val value: Value) : Function1<String, Unit>{
    override fun invoke(p1: String) {
        fragment.binding.textTwo.text = "$p1 (${value.rating_count})"
    }

}
