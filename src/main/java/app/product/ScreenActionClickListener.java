/*
 * Routes clicks for several unrelated screens through one listener, choosing the action by
 * actionId and casting target to the type that action needs. The actions cover the cart rewards
 * cards, the checkout editor's create-account toggle, opening the cart from product detail, the
 * my-apps callback, and the title bar's offline action. Callers must pair each actionId with a
 * matching target, or the cast throws ClassCastException.
 */
package app.product;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.obtanix.android.R;
import app.obtanix.android.network.models.defaultData.ApiAmsWcGetUserProfile;
import app.obtanix.android.network.models.defaultData.ApiVersionInfo;
import app.obtanix.android.network.models.defaultData.DefaultData;
import app.obtanix.android.network.models.login.LoginData;

import com.obvomex.baselibrary.myapp.AMSMyAppsView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import java.util.HashMap;

import app.databinding.ButtonScreenBinding;
import app.databinding.DetailBinding;
import app.databinding.FormBinding;
import kotlin.jvm.internal.Intrinsics;
import app.language.LanguageUtils;
import app.myapps.MyAppsCallback;
import com.obvomex.baselibrary.titlebar.TitleBarListener;
import q6.AppUtils;
import app.viewmodel.ProfileViewModel;

public final class ScreenActionClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public ScreenActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        boolean valid = true;
        Object target = this.target;
        // Ids 0, 1, 3 and 4 have their own cases; 2 and every other value fall through to the
        // default title-bar action.
        switch (actionId) {
            case 0:
                {
                    CartFragment cartFragment = (CartFragment) target;
                    // Shows the main rewards card and hides the alternate one, then clicks
                    // the rewards cancel so its own handler runs as if tapped.
                    View redeemRewards = cartFragment.getBinding().cvRedeemRewards;
                    redeemRewards.setVisibility(View.VISIBLE);
                    View redeemRewards1 = cartFragment.getBinding().cvRedeemRewards1;
                    redeemRewards1.setVisibility(View.GONE);
                    cartFragment.getBinding().ivRewardsCancel.performClick();
                    return;
                }
            case 1:
                {
                    CheckoutFieldEditorFragment editorFragment = (CheckoutFieldEditorFragment) target;
                    ButtonScreenBinding binding = editorFragment.getBinding();
                    // Each tap plays the view_tap animation on the icon and flips
                    // createAccountChecked, so the next tap reverses both the flag and the image.
                    Animation animation = AnimationUtils.loadAnimation(editorFragment.requireContext(), R.anim.view_tap);
                    binding.iconOne.startAnimation(animation);
                    if (editorFragment.createAccountChecked) {
                        editorFragment.createAccountChecked = false;
                        editorFragment.getBinding().iconOne.setImageResource(editorFragment.checkedIconRes);
                    } else {
                        editorFragment.createAccountChecked = true;
                        editorFragment.getBinding().iconOne.setImageResource(editorFragment.uncheckedIconRes);
                    }
                    return;
                }
            case 3:
                {
                    ProductDetailFragment productFragment = (ProductDetailFragment) target;
                    Context context = productFragment.requireContext();
                    // When offline, the cart is not opened. The network_offline string is instead
                    // passed to LanguageUtils.translateFromEnglish, with a FragmentToastShower3
                    // bound to this fragment as the callback.
                    if (AppUtils.isNetworkAvailable(context)) {
                        productFragment.showFragment(new CartFragment());
                    } else {
                        String message = productFragment.getString(R.string.network_offline);
                        FragmentToastShower3 toastShower = new FragmentToastShower3(productFragment);
                        LanguageUtils.translateFromEnglish(message, toastShower);
                    }
                    return;
                }
            case 4:
                {
                    AMSMyAppsView myAppsView = (AMSMyAppsView) target;
                    MyAppsCallback callback = myAppsView.myAppsCallback;
                    // A my-apps view without a registered callback ignores the click.
                    if (callback != null) {
                        callback.onMyAppsClick();
                    }
                    return;
                }
            default:
                {
                    AMSTitleBar titleBar = (AMSTitleBar) target;
                    // Exceptions thrown by the title bar listener are printed and swallowed, so
                    // they do not escape the click handler.
                    try {
                        TitleBarListener listener = titleBar.titleBarListener;
                        if (listener != null) {
                            listener.onTitleBarAction(AMSTitleBar.TitleBarAction.OFFLINE);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    return;
                }
        }
    }
}
