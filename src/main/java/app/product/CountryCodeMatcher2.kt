/*
 * Matches countries whose code equals the Ref's current value, read anew on every call.
 */
package app.product

import app.obtanix.android.network.models.countries.CountryDataItem
import kotlin.jvm.internal.Ref

class CountryCodeMatcher2(private val r: Ref.ObjectRef<String?>) : (CountryDataItem) -> Boolean {
    override fun invoke(p1: CountryDataItem): Boolean {
        return p1.code == r.element
    }
}
