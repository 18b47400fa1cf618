/*
 * Scroll listener serving two kinds of target, picked by a type code. For type 0 it checks whether
 * the attribute fragment's relativeFive view is on screen and switches the top area between two
 * states. While relativeFive is visible, the title bar's status height is 0, its title is hidden,
 * and the clCart, clBack and clWishlist views are shown subject to their conditions. Once it
 * scrolls out, those three views hide and the title bar returns with height 100 and its title. Any
 * other type hands the event to AMSWebView.handleScrollChanged.
 */
package app.product;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.databinding.MainLayoutBinding;
import app.obtanix.android.network.models.defaultData.AppSettings;
import app.obtanix.android.network.models.defaultData.DefaultData;
import app.obtanix.android.network.models.defaultData.ProductSettings;
import app.obtanix.android.network.models.defaultData.Theme;
import q6.AppUtils;

import com.obvomex.baselibrary.webview.AMSWebView;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int type;
    public final Object target;

    public ScrollChangedListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onScrollChanged() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                AttributeFragment attributeFragment = (AttributeFragment) target;
                kf.k_2.g(attributeFragment, "this$0");
                Rect rect = new Rect();
                ((MainLayoutBinding) attributeFragment.getBinding()).scrollView.getHitRect(rect);
                if (((MainLayoutBinding) attributeFragment.getBinding()).relativeFive.getLocalVisibleRect(rect)) {
                    ((MainLayoutBinding) attributeFragment.getBinding()).titleBar.setStatusHeight(0.0f);
                    ((MainLayoutBinding) attributeFragment.getBinding()).titleBar.setTitleVisibility(8);
                    // clBack stays hidden when fromArguments is set and is shown otherwise. 0 is
                    // View.VISIBLE and 8 is View.GONE.
                    if (attributeFragment.fromArguments) {
                        View view = ((MainLayoutBinding) attributeFragment.getBinding()).clBack;
                        kf.k_2.f(view, "binding.clBack");
                        view.setVisibility(8);
                    } else {
                        View view2 = ((MainLayoutBinding) attributeFragment.getBinding()).clBack;
                        kf.k_2.f(view2, "binding.clBack");
                        view2.setVisibility(0);
                    }
                    View view3 = ((MainLayoutBinding) attributeFragment.getBinding()).clCart;
                    kf.k_2.f(view3, "binding.clCart");
                    view3.setVisibility(0);
                    View view4 = ((MainLayoutBinding) attributeFragment.getBinding()).clWishlist;
                    kf.k_2.f(view4, "binding.clWishlist");
                    boolean z = false;
                    // The wishlist view shows only when AppUtils.loaded is true and the settings
                    // chain from theme to app settings to product settings gives
                    // enable_wishlist_on_detail_page equal to 1.
                    if (AppUtils.loaded) {
                        DefaultData defaultData = attributeFragment.defaultData;
                        Integer num = null;
                        // Once AppUtils.loaded is true, defaultData must be set. If it is still
                        // null, n is called and the method throws.
                        if (defaultData == null) {
                            kf.k_2.n("defaultData");
                            throw null;
                        }
                        Theme theme = defaultData.getTheme();
                        if (theme != null) {
                            AppSettings app_settings = theme.getApp_settings();
                            if (app_settings != null) {
                                ProductSettings product_settings = app_settings.getProduct_settings();
                                if (product_settings != null) {
                                    num = product_settings.getEnable_wishlist_on_detail_page();
                                }
                            }
                        }
                        // A null link anywhere in the chain leaves num null. Example: null or 0
                        // gives false and hides the wishlist; 1 gives true.
                        z = num != null && num.intValue() == 1;
                    }
                    if (z) {
                        view4.setVisibility(0);
                    } else {
                        view4.setVisibility(8);
                    }
                } else {
                    // Out of view, all three views hide regardless of the settings, and the title
                    // bar gets status height 100 with its title visible.
                    View view5 = ((MainLayoutBinding) attributeFragment.getBinding()).clCart;
                    kf.k_2.f(view5, "binding.clCart");
                    view5.setVisibility(8);
                    View view6 = ((MainLayoutBinding) attributeFragment.getBinding()).clBack;
                    kf.k_2.f(view6, "binding.clBack");
                    view6.setVisibility(8);
                    View view7 = ((MainLayoutBinding) attributeFragment.getBinding()).clWishlist;
                    kf.k_2.f(view7, "binding.clWishlist");
                    view7.setVisibility(8);
                    ((MainLayoutBinding) attributeFragment.getBinding()).titleBar.setStatusHeight(100.0f);
                    ((MainLayoutBinding) attributeFragment.getBinding()).titleBar.setTitleVisibility(0);
                }
                return;
            }
            // Every type other than 0 expects an AMSWebView as the target.
            default:
                AMSWebView.handleScrollChanged((AMSWebView) target);
                return;
        }
    }
}
