/*
 * Decides what a checkout tap does. A signed-out user goes to the login screen. For a signed-in
 * user the stored profile is checked for a billing postcode and phone, and the address screen
 * opens if either is blank. Otherwise the purchase of the given SKU starts for the current
 * product.
 */
package app.product;

import android.content.Context;
import android.view.View;

import app.databinding.MainLayoutBinding;
import app.obtanix.android.network.ApiData;
import app.obtanix.android.network.models.userProfile.UserProfileData;
import app.viewmodel.ProductDetailsViewModel;
import app.viewmodel.StatusViewModel;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutClickListener implements View.OnClickListener {

    /**
     * Captured at construction, so the choice between login and purchase reflects the state when
     * the listener was made, not the state at tap time.
     */
    public final boolean loggedIn;
    public final ProductDetailFragment fragment;
    public final SkuDetails skuDetails;

    public CheckoutClickListener(boolean loggedIn, ProductDetailFragment fragment, SkuDetails skuDetails) {
        this.loggedIn = loggedIn;
        this.fragment = fragment;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void onClick(View view) {
        ProductDetailFragment this$0 = fragment;
        SkuDetails $skuDetails = skuDetails;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($skuDetails, "$skuDetails");
        if (loggedIn) {
            // The shared ApiData instance is created on first use.
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Intrinsics.checkNotNull(ApiData.instance);
            Context requireContext = this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            UserProfileData loadUserProfileData = ApiData.instance.loadUserProfileData(requireContext);
            // With no saved profile or no billing block, the tap does nothing: no screen change
            // and no purchase.
            if (loadUserProfileData != null && loadUserProfileData.getBilling() != null) {
                String postcode = loadUserProfileData.getBilling().getPostcode();
                // Null and empty both count as missing, so a postcode of "" opens AddressFragment
                // just as null does.
                if ((postcode == null || postcode.length() == 0 ? 1 : 0) != 0) {
                    this$0.showFragment(new AddressFragment());
                    return;
                }
                String phone = loadUserProfileData.getBilling().getPhone();
                if ((phone == null || phone.length() == 0 ? 1 : 0) != 0) {
                    this$0.showFragment(new AddressFragment());
                    return;
                }
                ((MainLayoutBinding) this$0.getBinding()).progressBar.setVisibility(View.VISIBLE);
                this$0.startPurchase($skuDetails, String.valueOf(((ProductDetailsViewModel) this$0.getViewModel()).getProduct().getId()));
                return;
            }
            return;
        }
        ((StatusViewModel) this$0.attributeViewModel.getValue()).resetDone();
        this$0.showFragment(new LoginFragment());
    }
}
