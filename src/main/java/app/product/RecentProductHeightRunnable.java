/*
 * Runnable that sets a compose view's minimum height to the current height of the home fragment's
 * recently added products parent layout.
 */
package app.product;

import android.view.View;

import com.obvomex.baselibrary.composeview.AmsComposeView;

public final class RecentProductHeightRunnable implements Runnable {
    public final AmsComposeView view;
    public final HomeFragment fragment;

    public RecentProductHeightRunnable(AmsComposeView view, HomeFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment homeFragment = fragment;
        kf.k_2.g(homeFragment, "this$0");
        View layoutParent = homeFragment.mRecentlyAddedProductLayoutParent;
        // If the field is still null, n is called and the run ends in a throw. The runnable must
        // therefore run after the fragment has assigned it.
        if (layoutParent == null) {
            kf.k_2.n("mRecentlyAddedProductLayoutParent");
            throw null;
        }
        // The height is read at run time, so it is 0 if this runs before the layout has been
        // measured.
        int height = layoutParent.getHeight();
        view.setMinimumHeight(height);
    }
}
