/*
 * Click listener whose type code picks one of three targets. Type 0 toggles the checkout field
 * editor's updateAccountChecked flag, plays a tap animation and swaps the icon between the checked
 * and unchecked resources. Type 1 opens WriteReviewFragment from the product detail screen. Any
 * other type forwards a MENU left-button click to the web-view title bar's listener.
 */
package app.product;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.databinding.ButtonScreenBinding;
import app.obtanix.android.R;
import com.obvomex.baselibrary.titlebar.WebViewListener;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                CheckoutFieldEditorFragment checkoutFieldEditorFragment = (CheckoutFieldEditorFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkoutFieldEditorFragment, "this$0");
                ButtonScreenBinding buttonScreenBinding = checkoutFieldEditorFragment.getBinding();
                // The animation is loaded and started on each click, before the flag flips.
                Animation loadAnimation = AnimationUtils.loadAnimation(checkoutFieldEditorFragment.requireContext(), R.anim.view_tap);
                buttonScreenBinding.iconFour.startAnimation(loadAnimation);
                // The flag and the icon are changed together, so after each click the icon matches
                // updateAccountChecked. For example, true becomes false and shows
                // uncheckedIconRes.
                if (checkoutFieldEditorFragment.updateAccountChecked) {
                    checkoutFieldEditorFragment.updateAccountChecked = false;
                    checkoutFieldEditorFragment.getBinding().iconFour.setImageResource(checkoutFieldEditorFragment.uncheckedIconRes);
                } else {
                    checkoutFieldEditorFragment.updateAccountChecked = true;
                    checkoutFieldEditorFragment.getBinding().iconFour.setImageResource(checkoutFieldEditorFragment.checkedIconRes);
                }
                return;
            }
            case 1: {
                ProductDetailFragment attributeFragment = (ProductDetailFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attributeFragment, "this$0");
                // Every click opens a new WriteReviewFragment instance.
                attributeFragment.showFragment(new WriteReviewFragment());
                return;
            }
            default: {
                AMSWebViewTitleBar aMSWebViewTitleBar = (AMSWebViewTitleBar) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aMSWebViewTitleBar, "this$0");
                try {
                    WebViewListener webViewListener = aMSWebViewTitleBar.listener;
                    // With no listener set, the click is ignored. Any Exception thrown by the
                    // listener is printed instead of leaving onClick.
                    if (webViewListener != null) {
                        webViewListener.onLeftButtonClick(AMSTitleBar.LeftButton.MENU);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
