/*
 * Predicate that accepts a country item only when its code exactly equals the code given at
 * construction.
 */
package app.product

import app.obtanix.android.network.models.countries.CountryDataItem

@Suppress("WEAKER_ACCESS")
class CountryCodeMatcher(private val code: String) : (CountryDataItem) -> Boolean {

    override fun invoke(p1: CountryDataItem): Boolean {
        return p1.code == code
    }

}
