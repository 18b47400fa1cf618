/*
 * Click listener for a cart row that reports the click through the adapter's item-click callback,
 * using the item and position captured when the listener was created.
 */
package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.cart.CartProductItem;

public final class CartItemClickListener implements View.OnClickListener {
    public final CartProductAdapter this$0;
    public final CartProductItem item;
    public final int position;

    public CartItemClickListener(CartProductAdapter cartProductAdapter, CartProductItem cartProductItem, int position) {
        this.this$0 = cartProductAdapter;
        this.item = cartProductItem;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CartProductAdapter cartProductAdapter = this.this$0;
        CartProductItem cartProductItem = this.item;
        // TRUE with quantity 0 sets this call apart from quantity changes, which send FALSE with
        // the new quantity.
        cartProductAdapter.getOnItemClick().invoke(cartProductItem, Boolean.TRUE, Integer.valueOf(this.position), 0);
    }
}
