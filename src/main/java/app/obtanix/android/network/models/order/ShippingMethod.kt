/*
 * Holds a shipping method's identifiers and title, with its total kept as text.
 */
package app.obtanix.android.network.models.order

data class ShippingMethod(
    var total: String = "",
    var method_title: String = "",
    var method_id: String = "",
    var instance_id: String = ""
)
