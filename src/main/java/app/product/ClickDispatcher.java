/*
 * Routes a single View click to one of several unrelated handlers chosen by the integer kind fixed
 * at construction. The target object is cast to the type that kind expects, so the pair passed to
 * the constructor must match or the cast throws ClassCastException. Kinds 0 to 5 act on a cart
 * fragment, a checkout field editor, a product detail fragment, a settings view, a side menu view
 * and a web view title bar. Each of those cases returns on its own, so only the password-masking
 * toggle reaches the code after the switch.
 */
package app.product;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.databinding.ButtonScreenBinding;
import app.obtanix.android.R;
import app.sidemenu.SideMenuListener;
import app.titlebar.TitleBarListener;
import q6.AppUtils;
import app.viewmodel.StatusViewModel;
import com.obvomex.baselibrary.titlebar.WebViewListener;

import com.obvomex.baselibrary.settings.AMSSettingView;
import com.obvomex.baselibrary.sidemenu.AMSSideMenuView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 5 have their own cases and every other value
     * falls through to the password toggle.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type must match kind, for example kind 2
     * needs a ProductDetailFragment.
     */
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CartFragment cartFragment = (CartFragment) obj;
                Intrinsics.checkNotNullParameter(cartFragment, "this$0");
                Context context = cartFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // When hasNetworkAccess returns false the click does nothing, and the login flag
                // is read only when access is available.
                if (cartFragment.hasNetworkAccess(context, cartFragment)) {
                    Context prefsContext = cartFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(prefsContext, "requireContext()");
                    // Login state comes from the isLoggedIn flag in the CMS_SHARED_PREFERENCES
                    // file, opened in private mode 0; it defaults to false when unset, so a fresh
                    // install goes to the login screen.
                    if (prefsContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
                        cartFragment.showFragment(new RedeemRewardsFragment());
                    }
                    else {
                        // Only the logged-out path resets the wishlist view model before it
                        // switches to LoginFragment.
                        cartFragment.getWishlistViewModel().resetDone();
                        cartFragment.showFragment(new LoginFragment());
                    }
                }
                return;
            case 1:
                CheckoutFieldEditorFragment editorFragment = (CheckoutFieldEditorFragment) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editorFragment, "this$0");
                ButtonScreenBinding buttonScreenBinding = editorFragment.getBinding();
                // The tap animation plays on iconFour on every click, before the checked state
                // flips.
                Animation tapAnimation = AnimationUtils.loadAnimation(editorFragment.requireContext(), R.anim.view_tap);
                buttonScreenBinding.iconFour.startAnimation(tapAnimation);
                // Flips updateAccountChecked and swaps the iconFour image to match, so after each
                // click the unchecked resource shows for false and the checked resource shows for
                // true.
                if (editorFragment.updateAccountChecked) {
                    editorFragment.updateAccountChecked = false;
                    editorFragment.getBinding().iconFour.setImageResource(editorFragment.uncheckedIconRes);
                }
                else {
                    editorFragment.updateAccountChecked = true;
                    editorFragment.getBinding().iconFour.setImageResource(editorFragment.checkedIconRes);
                }
                return;
            case 2:
                ProductDetailFragment productFragment = (ProductDetailFragment) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(productFragment, "this$0");
                AppUtils util = AppUtils.INSTANCE;
                Context productContext = productFragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(productContext, "requireContext()");
                // An offline click sends no wishlist request; the network_offline text is routed
                // through translation to a toast callback instead.
                if (AppUtils.isNetworkAvailable(productContext)) {
                    String productId;
                    // The wishlist id is the parent id for a non-simple product with a non-zero
                    // parent id; otherwise it is the product's own id. Example: a variation with
                    // parent_id 42 and id 57 sends "42", the same product with parent_id 0 or null
                    // sends "57", and a simple product always sends its own id.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(productFragment.getViewModel().getProduct().getType(), "simple")) {
                        if (productFragment.getViewModel().getProduct().getParent_id() != null) {
                            Long parentId = productFragment.getViewModel().getProduct().getParent_id();
                            // A parent id of 0 counts as no parent and falls back to the product's
                            // own id.
                            if (parentId == null || parentId.longValue() != 0L) {
                                productId = String.valueOf(productFragment.getViewModel().getProduct().getParent_id());
                            }
                            else {
                                productId = String.valueOf(productFragment.getViewModel().getProduct().getId());
                            }
                        }
                        else {
                            productId = String.valueOf(productFragment.getViewModel().getProduct().getId());
                        }
                    }
                    else {
                        productId = String.valueOf(productFragment.getViewModel().getProduct().getId());
                    }
                    view.performHapticFeedback(0);
                    // The boolean passed is the opposite of the current in-wishlist state, so each
                    // click toggles membership, and a different lambda is attached for each
                    // direction.
                    if (productFragment.getInWishlist()) {
                        productFragment.updateWishlist(productId, new ClearFlagLambda(productFragment), false);
                    }
                    else {
                        productFragment.updateWishlist(productId, new SetFlagLambda(productFragment), true);
                    }
                }
                else {
                    String networkText = productFragment.getString(R.string.network_offline);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(networkText, "getString(R.string.network_offline)");
                    FragmentToastShower3 retryLambda = new FragmentToastShower3(productFragment);
                    // The English offline message is translated first, and the result is delivered
                    // to a FragmentToastShower3 that holds the fragment.
                    app.language.LanguageUtils.translateFromEnglish(networkText, retryLambda);
                }
                return;
            case 3:
                AMSSettingView settingView = (AMSSettingView) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingView, "this$0");
                // The listener is optional; when it is null the click does nothing.
                TitleBarListener titleBarListener = settingView.listener;
                if (titleBarListener != null) {
                    titleBarListener.onSearchClick();
                }
                return;
            case 4:
                AMSSideMenuView sideMenuView = (AMSSideMenuView) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sideMenuView, "this$0");
                new ArrayList<>();
                new ArrayList<>();
                new ArrayList<>();
                // This click only asks the side menu listener, when one is set, to hide the
                // sub-menu.
                SideMenuListener sideMenuListener = sideMenuView.sideMenuListener;
                if (sideMenuListener != null) {
                    sideMenuListener.hideSubMenu();
                }
                return;
            case 5:
                AMSWebViewTitleBar titleBar = (AMSWebViewTitleBar) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(titleBar, "this$0");
                // Any exception thrown while the listener handles the BACK button is printed and
                // swallowed, so it never leaves onClick.
                try {
                    WebViewListener webViewListener = titleBar.listener;
                    if (webViewListener != null) {
                        webViewListener.onLeftButtonClick(AMSTitleBar.LeftButton.BACK);
                    }
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
        // Any kind other than 0–5 casts target to the password field (an EditText).
        android.widget.EditText passwordField = (android.widget.EditText) obj;
        // A null target makes the password toggle do nothing.
        if (passwordField != null) {
            // The cursor offset is captured before the transformation changes and is put back
            // afterwards, so the cursor stays where the user left it.
            int selectionEnd = passwordField.getSelectionEnd();
            boolean show;
            // show is true while the text is masked, so a masked field becomes plain text and a
            // plain field becomes masked.
            if (passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                show = true;
            }
            else {
                show = false;
            }
            if (show) {
                passwordField.setTransformationMethod(null);
            }
            else {
                passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // getSelectionEnd returns -1 when the field has no selection, and in that case no
            // cursor position is restored.
            if (selectionEnd >= 0) {
                passwordField.setSelection(selectionEnd);
            }
        }
    }
}
