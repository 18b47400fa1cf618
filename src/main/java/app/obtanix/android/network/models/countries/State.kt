package app.obtanix.android.network.models.countries

/**
 * A state or region of a country: code as sent in addresses, name as shown.
 */
data class State(
    val code: String = "",
    val name: String = ""
)
