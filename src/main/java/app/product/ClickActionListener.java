/*
 * Shares one click handler across several screens. actionType selects the behaviour, and target
 * must be the object that branch casts to. Value 0 closes a dialog, 1 retries a failed category
 * load, 2 slides the product page's bottom bar away and 3 switches a post list to grid mode. Any
 * other value opens the auth screen from the side menu.
 */
package app.product;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import q6.AnimationEndListener;
import app.obtanix.android.R;
import app.sidemenu.SideMenuListener;

import com.obvomex.baselibrary.custompost.AMSPostListView;
import com.obvomex.baselibrary.sidemenu.AMSNewSliderMenu;

import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener implements View.OnClickListener {

    /**
     * Fixed per instance; a target of the wrong type for this code fails with ClassCastException
     * on click.
     */
    public final int actionType;
    public final Object target;

    public ClickActionListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                AlertDialog customDialog = (AlertDialog) target;
                customDialog.dismiss();
                return;
            case 1:
                ProductCategoryFragment this$0 = (ProductCategoryFragment) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Acts only after a failed load, so a click after a successful load is ignored.
                // The list is emptied before the categories are requested again from categoryUrl.
                if (this$0.loadFailed) {
                    this$0.categoryItems.clear();
                    this$0.getViewModel().getAllCategories(this$0.categoryUrl);
                }
                return;
            case 2:
                ProductDetailFragment this$02 = (ProductDetailFragment) target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                View clOuterLay = this$02.getBinding().toolbarBinding.root;
                Intrinsics.checkNotNullExpressionValue(clOuterLay, "binding.bottomView.clMain");
                HideBottomViewAction hideBottomViewAction = new HideBottomViewAction(this$02);
                // Moves the view down by its own height, read at click time; a view not yet laid
                // out has height 0 and does not move.
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, clOuterLay.getHeight());
                // HideBottomViewAction is handed over through AnimationEndListener rather than
                // called directly here.
                translateAnimation.setAnimationListener(new AnimationEndListener(hideBottomViewAction));
                translateAnimation.setDuration(500);
                // setFillAfter keeps the view at its moved position after the 500 ms run instead
                // of snapping back.
                translateAnimation.setFillAfter(true);
                clOuterLay.startAnimation(translateAnimation);
                return;
            case 3:
                AMSPostListView this$03 = (AMSPostListView) target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // The grid flag is set first, and both icons are null-checked since either may be
                // absent.
                this$03.isGridView = true;
                ImageView imageView = this$03.listIcon;
                if (imageView != null) {
                    imageView.setImageDrawable(this$03.loadDrawable(R.drawable.menu_list));
                }
                ImageView imageView2 = this$03.gridIcon;
                if (imageView2 != null) {
                    imageView2.setImageDrawable(this$03.loadDrawable(R.drawable.menu_grid_select));
                }
                Log.i("Base Library", "Inside Grid");
                this$03.refreshLayout();
                return;
            default:
                // Every other actionType, including negative values, lands here; nothing happens
                // if no side menu listener is set.
                AMSNewSliderMenu this$04 = (AMSNewSliderMenu) target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                SideMenuListener sideMenuListener = this$04.sideMenuListener;
                if (sideMenuListener != null) {
                    sideMenuListener.openAuthScreen();
                }
        }
    }
}
