package app.obtanix.android.network.models.shipping

import app.obtanix.android.network.models.order.ProductItems
import app.obtanix.android.network.models.userProfile.Shipping

/**
 * Request body of the applicable-shipping-methods call: where to ship, the cart's coupons and its
 * product lines.
 */
data class ShippingMethodModel(
    val shippingAddress: Shipping,
    val coupons: ArrayList<Coupons>,
    val items: ArrayList<ProductItems>
)
