/*
 * Minus-button handler for a cart row. It reads the quantity shown in the holder and saves the
 * lowered value through ApiData. Only after the save succeeds does it update the text, the price
 * and the adapter's item-click callback. When the shown quantity is 1 or less, it clicks the row's
 * delete button instead. Items whose original product is sold individually skip both paths, so a
 * click does nothing.
 */
package app.checkout;

import android.view.View;

import app.obtanix.android.network.ApiData;
import app.obtanix.android.network.models.asyncDashboard.Value;
import app.obtanix.android.network.models.cart.CartProductItem;

public final class QuantityDecrementListener implements View.OnClickListener {
    public final CartProductItem item;
    public final CartProductAdapter.ProductViewHolder this$0;
    public final CartProductAdapter this$1;
    public final int position;

    public QuantityDecrementListener(CartProductItem cartProductItem, CartProductAdapter.ProductViewHolder productViewHolder, CartProductAdapter cartProductAdapter, int position) {
        this.item = cartProductItem;
        this.this$0 = productViewHolder;
        this.this$1 = cartProductAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CartProductItem cartProductItem = this.item;
        CartProductAdapter.ProductViewHolder productViewHolder = this.this$0;
        CartProductAdapter cartProductAdapter = this.this$1;
        // Lower the quantity by one, or delete the item when it would drop below one
        if (cartProductItem.getOriginalProduct() != null) {
            Value originalProduct = cartProductItem.getOriginalProduct();
            // A sold-individually product neither decrements nor deletes from this button.
            if (!originalProduct.getSold_individually()) {
                // The quantity comes from the TextView text, not the item, so non-numeric text
                // makes parseInt throw NumberFormatException.
                if (Integer.parseInt(productViewHolder.productQuantity.getText().toString()) > 1) {
                    // For example, a shown 3 becomes 2 and is sent as the string "2".
                    int newQuantity = Integer.parseInt(productViewHolder.productQuantity.getText().toString()) - 1;
                    String newQuantityText = String.valueOf(newQuantity);
                    // Creates the ApiData singleton if it is absent before the static
                    // setCartQuantityWithId call.
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    // The view and callback change only when the save returns true; on false the
                    // shown quantity stays as it was.
                    if (ApiData.setCartQuantityWithId(cartProductAdapter.context, newQuantityText, cartProductItem.getId())) {
                        productViewHolder.productQuantity.setText(String.valueOf(newQuantity));
                        cartProductAdapter.setPriceText(cartProductItem, productViewHolder);
                        // FALSE with the new quantity sets this call apart from a plain row click,
                        // which sends TRUE and 0.
                        cartProductAdapter.getOnItemClick().invoke(cartProductItem, Boolean.FALSE, Integer.valueOf(this.position), Integer.valueOf(newQuantity));
                    }
                } else {
                    // Hands removal to whatever click handler the delete button has, so a row at 1
                    // is deleted rather than set to 0.
                    productViewHolder.deleteButton.performClick();
                }
            }
        } else if (Integer.parseInt(productViewHolder.productQuantity.getText().toString()) > 1) {
            int newQuantity = Integer.parseInt(productViewHolder.productQuantity.getText().toString()) - 1;
            String newQuantityText = String.valueOf(newQuantity);
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            if (ApiData.setCartQuantityWithId(cartProductAdapter.context, newQuantityText, cartProductItem.getId())) {
                productViewHolder.productQuantity.setText(String.valueOf(newQuantity));
                cartProductAdapter.setPriceText(cartProductItem, productViewHolder);
                cartProductAdapter.getOnItemClick().invoke(cartProductItem, Boolean.FALSE, Integer.valueOf(this.position), Integer.valueOf(newQuantity));
            }
        } else {
            productViewHolder.deleteButton.performClick();
        }
    }
}
