/*
 * Predicate that keeps country items whose code equals the value in the shared reference, read
 * again on every call.
 */
package app.product

import app.obtanix.android.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Ref

class CountryCodeFilter(private val selected: Ref.ObjectRef<String>) :
    (CountryDataItem) -> Boolean {

    override fun invoke(code: CountryDataItem): Boolean {
        return code.code == selected.element
    }
}
