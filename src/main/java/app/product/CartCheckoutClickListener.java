/*
 * Drives the cart's checkout button. It stops with a toast when login is required or the cart is
 * empty, and sends users who are not logged in to the login screen when checkLogin is set.
 * Otherwise it fills the fragment's CartSharedViewModel with a loading flag, the parsed total, the
 * cart items and the coupon list, and may set ship-to flags on the ApiData singleton. The next
 * screen is picked in this order: the checkout field editor when that plugin is active, then order
 * payment when the service is 6, else address for logged-in users or billing details for guests.
 */
package app.product;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.obtanix.android.R;
import app.obtanix.android.network.ApiData;
import app.obtanix.android.network.models.asyncDashboard.Value;
import app.obtanix.android.network.models.cart.CartProductItem;
import app.obtanix.android.network.models.defaultData.ActivePlugins;
import app.obtanix.android.network.models.defaultData.DefaultData;
import app.obtanix.android.network.models.settings.SettingsData;
import app.obtanix.android.network.models.settings.SettingsDataItem;
import app.obtanix.android.network.models.shipping.Coupons;

import com.obvomex.baselibrary.button.AMSButtonComposeView;

import java.util.ArrayList;

import app.databinding.DetailBinding;
import kotlin.jvm.internal.Intrinsics;
import q6.AppUtils;
import app.viewmodel.CartSharedViewModel;
import app.viewmodel.StatusViewModel;

public final class CartCheckoutClickListener implements View.OnClickListener {

    /**
     * needsLogin is checked before anything else and wins over every other path, including an
     * empty cart.
     */
    public final boolean needsLogin;
    public final CartFragment fragment;
    public final AMSButtonComposeView checkoutButton;
    public final boolean checkLogin;
    public final SettingsData settingsData;

    public CartCheckoutClickListener(boolean needsLogin, CartFragment fragment, AMSButtonComposeView checkoutButton, boolean checkLogin, SettingsData settingsData) {
        this.needsLogin = needsLogin;
        this.fragment = fragment;
        this.checkoutButton = checkoutButton;
        this.checkLogin = checkLogin;
        this.settingsData = settingsData;
    }

    @Override
    public final void onClick(View view) {
        CartFragment cartFragment = this.fragment;
        View button = this.checkoutButton;
        if (this.needsLogin) {
            String message = button.getResources().getString(R.string.proceed_to_login);
            if (cartFragment.isAdded()) {
                // The isAdded guard keeps requireContext from throwing on a detached fragment.
                Toast.makeText(cartFragment.requireContext(), message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (this.checkLogin) {
            // Unlike the toast paths, this calls requireContext without an isAdded check, so the
            // fragment must be attached when the button is clicked.
            Context context = cartFragment.requireContext();
            if (!context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                // resetDone on the wishlist view model runs before LoginFragment is shown.
                cartFragment.getWishlistViewModel().resetDone();
                cartFragment.showFragment(new LoginFragment());
                return;
            }
        }
        SettingsData settingsData = this.settingsData;
        // A null settingsData is handled like an empty cart and falls through to the add-products
        // toast at the end.
        if (!cartFragment.cartItems.isEmpty() && settingsData != null) {
            ArrayList<CartProductItem> cartItems = cartFragment.cartItems;
            // True when at least one cart item is a virtual product.
            boolean hasVirtual = false;
            for (CartProductItem cartItem : cartItems) {
                Value originalProduct = cartItem.getOriginalProduct();
                Boolean virtual = originalProduct != null ? originalProduct.getVirtual() : null;
                // checkNotNull throws NullPointerException when an item has no original product or
                // a null virtual flag, so every item checked before the first virtual one must
                // carry both.
                Intrinsics.checkNotNull(virtual);
                if (virtual) {
                    hasVirtual = true;
                    break;
                }
            }

            ArrayList<SettingsDataItem> shipToCountries = new ArrayList<>();
            for (SettingsDataItem item : settingsData) {
                if (Intrinsics.areEqual(item.getId(), "woocommerce_ship_to_countries")) {
                    shipToCountries.add(item);
                }
            }
            // get(0) needs at least one setting with id woocommerce_ship_to_countries; with none
            // it throws IndexOutOfBoundsException. Only the first match is compared, and areEqual
            // treats a null value as not "disabled".
            boolean shippingDisabled = Intrinsics.areEqual(shipToCountries.get(0).getValue(), "disabled");
            // Loading is FALSE only when no item is virtual; every branch after a virtual item
            // sets TRUE, so shippingDisabled and shipToDisabled do not change the stored value.
            if (!hasVirtual) {
                cartFragment.getCouponViewModel().getLoading().setValue(Boolean.FALSE);
            } else if (shippingDisabled) {
                cartFragment.getCouponViewModel().getLoading().setValue(Boolean.TRUE);
            } else if (!cartFragment.shipToDisabled) {
                cartFragment.getCouponViewModel().getLoading().setValue(Boolean.TRUE);
            } else {
                cartFragment.getCouponViewModel().getLoading().setValue(Boolean.TRUE);
            }

            // The total shown in tvTotalAmount is parsed back to a number using the store currency
            // symbol. The symbol is HTML-decoded first (flag 63 is FROM_HTML_MODE_COMPACT), and a
            // null symbol is treated as empty.
            String totalText = cartFragment.getBinding().tvTotalAmount.getText().toString();
            DefaultData defaultData = cartFragment.defaultData;
            if (defaultData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                throw null;
            }
            String currencySymbol = defaultData.getCurrency_symbol();
            float parsedPrice = (float) AppUtils.parsePrice(totalText, settingsData,
                    Html.fromHtml(currencySymbol == null ? "" : currencySymbol, 63).toString());
            // The total parsed from the displayed text is stored as the coupon view model's
            // discount value, narrowed to float.
            cartFragment.getCouponViewModel().getDiscount().setValue(parsedPrice);
            CartSharedViewModel couponViewModel = cartFragment.getCouponViewModel();
            couponViewModel.productListLiveData.setValue(cartFragment.cartItems);

            ArrayList<Coupons> coupons = new ArrayList<>();
            // One coupons list is given to the observer, copied into AppUtils.cartCoupons and set
            // as the shipping coupons. addAll copies only the elements present at that moment,
            // while setValue stores the list object itself.
            cartFragment.getCouponViewModel().getCouponList().observe(cartFragment.getViewLifecycleOwner(), new CouponListObserver(coupons));
            ArrayList<Coupons> cartCoupons = AppUtils.cartCoupons;
            // Clearing first replaces any coupons left from an earlier checkout instead of
            // appending to them.
            cartCoupons.clear();
            cartCoupons.addAll(coupons);
            cartFragment.getCouponViewModel().getShippingCoupons().setValue(coupons);

            DefaultData pluginsData = cartFragment.defaultData;
            if (pluginsData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                throw null;
            }
            ArrayList<Object> checkoutFieldEditorPlugins = new ArrayList<>();
            // Every element is cast to ActivePlugins, so any other element type throws
            // ClassCastException.
            for (Object plugin : pluginsData.getActive_plugins()) {
                if (Intrinsics.areEqual(((ActivePlugins) plugin).getPlugin(),
                        "woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php")) {
                    checkoutFieldEditorPlugins.add(plugin);
                }
            }
            // When the checkout field editor plugin is active, it takes over the rest of checkout,
            // so the login check, ship-to flags and service check below are skipped.
            if (!checkoutFieldEditorPlugins.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_cart_screen", true);
                bundle.putBoolean("hide_bottom_bar", true);
                Fragment checkoutFieldEditorFragment = new CheckoutFieldEditorFragment();
                checkoutFieldEditorFragment.setArguments(bundle);
                cartFragment.showFragment(checkoutFieldEditorFragment);
                return;
            }

            Context context = cartFragment.requireContext();
            if (context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                ArrayList<SettingsDataItem> shipToDestination = new ArrayList<>();
                for (SettingsDataItem item : settingsData) {
                    if (Intrinsics.areEqual(item.getId(), "woocommerce_ship_to_destination")) {
                        shipToDestination.add(item);
                    }
                }
                // With no woocommerce_ship_to_destination setting, the ApiData flags keep whatever
                // values they already had.
                if (!shipToDestination.isEmpty()) {
                    try {
                        // String.valueOf turns a null value into "null", which matches neither
                        // option and so sets forceShipToBilling. Matching ignores case: "Billing"
                        // sets shipToBillingAddress to true.
                        String destination = String.valueOf(shipToDestination.get(0).getValue());
                        if (destination.equalsIgnoreCase("shipping")) {
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            ApiData apiData = ApiData.instance;
                            apiData.shipToBillingAddress = false;
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                        } else if (destination.equalsIgnoreCase("billing")) {
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            ApiData apiData = ApiData.instance;
                            apiData.shipToBillingAddress = true;
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                        } else {
                            if (ApiData.instance == null) {
                                ApiData.instance = new ApiData();
                            }
                            ApiData apiData = ApiData.instance;
                            apiData.forceShipToBilling = true;
                        }
                    } catch (Exception exceptionError) {
                        exceptionError.printStackTrace();
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        ApiData apiData = ApiData.instance;
                        apiData.forceShipToBilling = true;
                    }
                }
                DefaultData serviceData = cartFragment.defaultData;
                if (serviceData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                // Service 6 goes straight to order payment and skips the address step; its bundle
                // leaves out from_cart_screen.
                if (serviceData.getService() == 6) {
                    Fragment orderPaymentFragment = new OrderPaymentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hide_bottom_bar", true);
                    orderPaymentFragment.setArguments(bundle);
                    cartFragment.showFragment(orderPaymentFragment);
                    return;
                }
                // Logged-in users go to AddressFragment, while guests at the end of this method
                // get BillingDetailsFragment.
                Fragment addressFragment = new AddressFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_cart_screen", true);
                bundle.putBoolean("hide_bottom_bar", true);
                addressFragment.setArguments(bundle);
                cartFragment.showFragment(addressFragment);
                return;
            }

            // On the guest path the ApiData ship-to flags are not touched.
            DefaultData serviceData = cartFragment.defaultData;
            if (serviceData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                throw null;
            }
            if (serviceData.getService() == 6) {
                Fragment orderFragment = new OrderPaymentFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("hide_bottom_bar", true);
                orderFragment.setArguments(bundle);
                cartFragment.showFragment(orderFragment);
                return;
            }
            Fragment billingFragment = new BillingDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_cart_screen", true);
            bundle.putBoolean("hide_bottom_bar", true);
            billingFragment.setArguments(bundle);
            cartFragment.showFragment(billingFragment);
            return;
        }
        // Reached when the cart is empty or settingsData is null.
        String message = button.getResources().getString(R.string.add_products_to_cart);
        if (cartFragment.isAdded()) {
            Toast.makeText(cartFragment.requireContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
