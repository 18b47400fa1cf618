/*
 * Names a product, a variation and a quantity; unlike in LineItem, variation_id here is text.
 */
package app.obtanix.android.network.models.order

data class ProductItems(
    var product_id: String = "",
    var quantity: Int = 0,
    var variation_id: String = ""
)
