/*
 * Handles two kinds of click, chosen by kind. Kind 0 sends a coupon to
 * CouponListAdapter.onCouponAction with true. Any other kind is a decrease control on a product
 * detail screen. It hides the keyboard, moves the cursor to the end of the quantity field and
 * lowers the number there by one. It then stores the number with setCartQuantity and passes a cart
 * quantity to updateCartQuantity. When the field ends at zero or was empty, the add-to-cart button
 * comes back and the count row is hidden.
 */
package app.checkout;

import android.content.Context;
import android.view.View;

import app.databinding.MainLayoutBinding;
import app.obtanix.android.network.ApiData;
import app.obtanix.android.network.models.asyncDashboard.Value;
import app.obtanix.android.network.models.cart.CartProductItem;
import app.obtanix.android.network.models.cart.CouponModelElement;
import app.product.ProductDetailFragment;

import model.GradientBackground;

import java.util.ArrayList;

import app.language.AppTheme;
import app.language.ThemeColors;

public final class CartQuantityClickListener implements View.OnClickListener {
    /**
     * 0 selects the coupon path. Any other value selects the product path, where owner must be a
     * ProductDetailFragment and item a Value.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    public CartQuantityClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CouponListAdapter adapter = (CouponListAdapter) this.owner;
                CouponModelElement coupon = (CouponModelElement) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coupon, "$item");
                // CouponClickListener sends the same coupon with false, so the boolean is what
                // tells the two clicks apart.
                adapter.onCouponAction.invoke(coupon, Boolean.TRUE);
                return;
            default:
                ProductDetailFragment fragment = (ProductDetailFragment) this.owner;
                Value details = (Value) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(details, "$details");
                q6.AppHelpers.hideKeyboard(fragment);
                MainLayoutBinding mainLayoutBinding = fragment.getBinding();
                // Places the cursor after the last character of the quantity field.
                int length = fragment.getBinding().searchEdit.getText().toString().length();
                mainLayoutBinding.searchEdit.setSelection(length);
                // An empty field skips the decrement and goes to the reset path below. A non-empty
                // field must hold a decimal integer, or parseInt throws NumberFormatException.
                if ((fragment.getBinding().searchEdit.getText().toString().length() > 0 ? 1 : 0) != 0) {
                    int parseInt = Integer.parseInt(fragment.getBinding().searchEdit.getText().toString());
                    // Only positive values are lowered, so a field showing 0 stays 0 and goes
                    // straight to the zero check. For example, "1" becomes 0 and is saved, and the
                    // count row is then hidden below.
                    if (parseInt > 0) {
                        parseInt--;
                        fragment.getBinding().searchEdit.setText(String.valueOf(parseInt));
                        fragment.setCartQuantity(parseInt);
                        // ApiData.instance is created on first use, and loadCartProducts is then
                        // called on it.
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNull(ApiData.instance);
                        Context requireContext = fragment.requireContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        // Reads the stored cart to find the entries for this product.
                        Iterable cartData = ApiData.instance.loadCartProducts(requireContext);
                        ArrayList matches;
                        // Products whose type is not "simple" match on variation id, compared as
                        // text with the view model product's id. Simple products match on the
                        // numeric id.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(details.getType(), "simple")) {
                            matches = new ArrayList();
                            for (Object product : cartData) {
                                CartProductItem cartItem = (CartProductItem) product;
                                if (kotlin.jvm.internal.Intrinsics.areEqual(cartItem.getVariationId(), String.valueOf(fragment.getViewModel().getProduct().getId()))) {
                                    matches.add(product);
                                }
                            }
                        } else {
                            matches = new ArrayList();
                            for (Object product : cartData) {
                                CartProductItem cartItem = (CartProductItem) product;
                                if (cartItem.getId() == fragment.getViewModel().getProduct().getId()) {
                                    matches.add(product);
                                }
                            }
                        }
                        // Takes the first matching cart entry, minus one. For example, a stored
                        // quantity of "3" gives 2. With no match it uses cartQuantity, which was
                        // already decremented. A field showing "3" therefore gives 2.
                        fragment.updateCartQuantity(details, !matches.isEmpty() ? Integer.parseInt(((CartProductItem) kotlin.collections.CollectionsKt.first(matches)).getQuantity()) - 1 : fragment.getCartQuantity());
                    }
                    // Checked after the decrement, so it covers both a field that was already 0
                    // and one that just dropped from 1 to 0.
                    if (parseInt == 0) {
                        GradientBackground gradientBackground = ThemeColors.INSTANCE.applyDefaultStyle(AppTheme.INSTANCE.getButtonColor());
                        // The add-to-cart button and its background come back only if the fragment
                        // has not hidden them. The count row is always removed.
                        if (!fragment.getAddCartHidden()) {
                            fragment.getBinding().composeView.applyTheme(gradientBackground);
                            View addCartButton = fragment.getBinding().actionButton;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(addCartButton, "binding.btnAddCart");
                            addCartButton.setVisibility(View.VISIBLE);
                        }
                        View cartCountLayout = fragment.getBinding().relativeThree;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cartCountLayout, "binding.rlCartCount");
                        cartCountLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                // Empty field: the quantity is treated as 0, and the screen returns to the
                // add-to-cart state.
                fragment.setCartQuantity(0);
                fragment.getBinding().searchEdit.setText("0");
                q6.AppHelpers.hideKeyboard(fragment);
                GradientBackground gradientBackground2 = ThemeColors.INSTANCE.applyDefaultStyle(AppTheme.INSTANCE.getButtonColor());
                // Same button restore as in the zero case above.
                if (!fragment.getAddCartHidden()) {
                    fragment.getBinding().composeView.applyTheme(gradientBackground2);
                    View addCartButton2 = fragment.getBinding().actionButton;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(addCartButton2, "binding.btnAddCart");
                    addCartButton2.setVisibility(View.VISIBLE);
                }
                View cartCountLayout2 = fragment.getBinding().relativeThree;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cartCountLayout2, "binding.rlCartCount");
                cartCountLayout2.setVisibility(View.GONE);
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                kotlin.jvm.internal.Intrinsics.checkNotNull(ApiData.instance);
                Context requireContext2 = fragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                // Unlike the decrement path, the count passed on here is read from the stored cart
                // by product id, not taken from the field.
                fragment.updateCartQuantity(details, ApiData.Companion.getCartQuantity(requireContext2, fragment.getViewModel().getProduct().getId()));
                return;
        }
    }
}
