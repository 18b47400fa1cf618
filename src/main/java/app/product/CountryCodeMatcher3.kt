package app.product

import app.obtanix.android.network.models.countries.CountryDataItem

// Matches countries whose code equals the given one.
fun CountryCodeMatcher3(it: String): (CountryDataItem) -> Boolean {
    // Exact, case-sensitive comparison; an item with a null code never matches.
    return { i -> i.code == it }
}
