package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.asyncDashboard.Value;

public final class PageClickListener implements View.OnClickListener {
    public final jf.l_2 onPageSelected;
    public final Value page;

    /**
     * The page comes first in the constructor, although the callback field is declared first.
     */
    public PageClickListener(Value page, jf.l_2 callback) {
        this.onPageSelected = callback;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        jf.l_2 onPageSelected = this.onPageSelected;
        kf.k_2.g(onPageSelected, "$onPageSelected");
        Value page = this.page;
        kf.k_2.g(page, "$page");
        onPageSelected.invoke(page);
    }
}
