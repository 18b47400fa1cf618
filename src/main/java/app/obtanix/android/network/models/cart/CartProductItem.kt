/*
 * Holds one cart line item as a mutable record, keeping price, oldPrice, quantity and
 * averageRating as strings and optionally carrying asyncDashboard Value models and chosen
 * Attribute entries.
 */
package app.obtanix.android.network.models.cart

import app.obtanix.android.network.models.asyncDashboard.Attribute
import app.obtanix.android.network.models.asyncDashboard.Value

/**
 * Every property has a default, and each construction gets its own new selectedAttributes list;
 * equality and hashCode cover all properties, so changing a field of an item already used as a
 * hash key changes its hash.
 */
data class CartProductItem ( var id: Long  = 0L,
                             var parentId: Long  = 0L,
                             var name: String  = "",
                             var price: String  = "",
                             var oldPrice: String  = "",
                             var imageUrl: String  = "",
                             var quantity: String  = "",
                             var attributes: String  = "",
                             var points: Double = 0.0,
                             var onSale: Boolean = false,
                             var averageRating: String  = "",
                             var ratingCount: Int  = 0,
                             var stockStatus: String  = "",
                             var inStock: Boolean = false,
                             var isStockStatusVisible: Boolean = false,
                             var value: Value?  = null,
                             var originalProduct: Value?  = null,
                             var variationId: String? = null,
                             var selectedAttributes: ArrayList<Attribute>  = ArrayList()
)
