/*
 * Passes the blog item it was built with to the onBlogSelected callback when the view is clicked.
 * Both fields are fixed at construction, and the Kotlin null checks throw before the callback runs
 * if either of them is null.
 */
package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.asyncDashboard.Value;

public final class BlogClickListener implements View.OnClickListener {
    public final kotlin.jvm.functions.Function1 onBlogSelected;
    public final Value blog;

    public BlogClickListener(Value blog, kotlin.jvm.functions.Function1 callback) {
        this.onBlogSelected = callback;
        this.blog = blog;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.functions.Function1 onBlogSelected = this.onBlogSelected;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
        Value blog = this.blog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(blog, "$blog");
        onBlogSelected.invoke(blog);
    }
}
