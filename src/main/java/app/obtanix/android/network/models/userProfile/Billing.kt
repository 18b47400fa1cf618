package app.obtanix.android.network.models.userProfile

/**
 * A billing address. The constructor takes the fields in alphabetical order, as callers pass them
 * positionally; company, email and phone may be null.
 */
data class Billing(
    val address_1: String = "",
    val address_2: String = "",
    val city: String = "",
    val company: String? = "",
    val country: String = "",
    val email: String? = "",
    val first_name: String = "",
    val last_name: String = "",
    val phone: String? = "",
    val postcode: String = "",
    val state: String = ""
)
