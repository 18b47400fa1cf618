/*
 * Holds one order line; every property is mutable and has a default, so an empty instance can be
 * made and filled in later. Amounts such as total and price are stored as text.
 */
package app.obtanix.android.network.models.order

import java.util.ArrayList

data class LineItem(
    var product_id: String = "",
    var variation_id: Int = 0,
    var quantity: Int = 0,
    var name: String = "",
    var total: String = "",
    var subtotal: String = "",
    var meta_data: ArrayList<MetaData>? = null,
    var price: String = "",
    var image: Images? = null,
    var parent_name: String = "",
    var isPurchased: Boolean = false,
    var iapPrice : String ="",
    var ams_order_thumbnail : String= ""
)
