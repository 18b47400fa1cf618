/*
 * Keeps a purchase's package name, token and product id together as read-only values.
 */
package app.obtanix.android.network.models.iap

data class IAPModel(
    val packageName: String,
    val purchaseToken: String,
    val productId: String
)
