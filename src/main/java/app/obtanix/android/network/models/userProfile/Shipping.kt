package app.obtanix.android.network.models.userProfile

/**
 * A shipping address: a [Billing] without email and phone, fields in the same alphabetical order.
 */
data class Shipping(
    val address_1: String = "",
    val address_2: String = "",
    val city: String = "",
    val company: String = "",
    val country: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val postcode: String = "",
    val state: String = ""
)
