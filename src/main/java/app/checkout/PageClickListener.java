/*
 * Passes the page item it was built with to the onPageSelected callback when the view is clicked.
 * Both fields are fixed at construction, and the Kotlin null checks throw before the callback runs
 * if either of them is null.
 */
package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.asyncDashboard.Value;

public final class PageClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 onPageSelected;
    public final Value page;

    public PageClickListener(Value page, kotlin.jvm.functions.Function1 callback) {
        this.onPageSelected = callback;
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function1 onPageSelected = this.onPageSelected;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onPageSelected, "$onPageSelected");
        Value page = this.page;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(page, "$page");
        onPageSelected.invoke(page);
    }
}
