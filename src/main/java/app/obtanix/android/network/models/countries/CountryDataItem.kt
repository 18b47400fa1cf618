package app.obtanix.android.network.models.countries

/**
 * A country of the store: ISO code, display name and its states (empty when it has none).
 */
data class CountryDataItem(
    val code: String = "",
    val name: String = "",
    val states: ArrayList<State> = ArrayList()
)
