/*
 * Handles a tap on a cart row's increase control: it raises the quantity by one when allowed,
 * saves it through ApiData and, only if that succeeds, updates the row's quantity text and price
 * and notifies the adapter. The current quantity is read from the holder's text field, so that
 * text must hold an integer or toInt throws. Items whose original product is sold individually are
 * never changed, and stock-managed items only rise while below stock_quantity. position is fixed
 * when the listener is built.
 */
package app.checkout

import android.view.View
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.cart.CartProductItem

class QuantityIncrementClickListener(
    private val item: CartProductItem,
    private val holder: CartProductAdapter.ProductViewHolder,
    private val adapter: CartProductAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val originalProduct = item.originalProduct
        val localAdapter = adapter
        val localHolder = holder

        if (originalProduct != null) {
            if (!originalProduct.sold_individually) {
                // E.g. text "3" with stock 5 sends quantity 4; at text "5" nothing is sent or
                // changed.
                val currentQuantity = localHolder.productQuantity.text.toString().toInt()

                if (item.value?.manage_stock == true) {
                    // A null stock quantity becomes -1, which blocks any increase for a
                    // stock-managed item.
                    val stockQty = item.value?.stock_quantity ?: -1
                    if (stockQty != -1 && currentQuantity < stockQty) {
                        val newQuantity = currentQuantity + 1
                        // The shared ApiData instance is created before the first save if none
                        // exists yet.
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        val success = ApiData.setCartQuantityWithId(
                            localAdapter.context,
                            newQuantity.toString(),
                            item.id
                        )
                        // A failed save leaves the shown quantity, the price and the adapter
                        // untouched.
                        if (success) {
                            localHolder.productQuantity.setText(newQuantity.toString())
                            localAdapter.setPriceText(item, localHolder)
                            localAdapter.onItemClick(item, false, position, newQuantity)
                        }
                    }
                } else {
                    val newQuantity = currentQuantity + 1
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val success = ApiData.setCartQuantityWithId(
                        localAdapter.context,
                        newQuantity.toString(),
                        item.id
                    )
                    if (success) {
                        localHolder.productQuantity.setText(newQuantity.toString())
                        localAdapter.setPriceText(item, localHolder)
                        localAdapter.onItemClick(item, false, position, newQuantity)
                    }
                }
            }
        } else {
            // No original product - always increment
            val currentQuantity = localHolder.productQuantity.text.toString().toInt()
            val newQuantity = currentQuantity + 1
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val success = ApiData.setCartQuantityWithId(
                localAdapter.context,
                newQuantity.toString(),
                item.id
            )
            if (success) {
                localHolder.productQuantity.setText(newQuantity.toString())
                localAdapter.setPriceText(item, localHolder)
                localAdapter.onItemClick(item, false, position, newQuantity)
            }
        }
    }
}
