/*
 * Shares one click handler across screens; actionType picks the behaviour, and target must be of
 * the type that branch casts to. Value 0 opens the cart from a product page and hides its bottom
 * bar, 1 retries a post list and 2 forwards a side menu footer click. Any other value calls into
 * the target object directly.
 */
package app.product;

import android.view.View;

import app.cart.related.PostListController;
import app.databinding.LayoutBottomMainBinding;
import app.databinding.MainLayoutBinding;
import app.sidemenu.SideMenuListener;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    public NavigationClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                ProductDetailFragment this$0 = (ProductDetailFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The bottom bar is then set to GONE rather than INVISIBLE, so it takes no layout
                // space while the cart is shown.
                this$0.showFragment(new CartFragment());
                LayoutBottomMainBinding layoutBottomMainBinding = ((MainLayoutBinding) this$0.getBinding()).toolbarBinding;
                View v4 = layoutBottomMainBinding.root;
                Intrinsics.checkNotNullExpressionValue(v4, "binding.bottomView.root");
                v4.setVisibility(View.GONE);
                return;
            case 1:
                AMSPostListView this$02 = (AMSPostListView) target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                PostListController postListController = this$02.postListController;
                // The retry reaches the controller only if one is set, but resetView runs every
                // time.
                if (postListController != null) {
                    postListController.onRetryClick();
                }
                this$02.resetView();
                return;
            case 2:
                AMSNewSliderMenu this$03 = (AMSNewSliderMenu) target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                SideMenuListener sideMenuListener = this$03.sideMenuListener;
                // With no side menu listener the footer click is ignored.
                if (sideMenuListener != null) {
                    sideMenuListener.onFooterClick();
                }
                return;
            default:
                lb.n_2 this$04 = (lb.n_2) target;
                this$04.u();
        }
    }
}
