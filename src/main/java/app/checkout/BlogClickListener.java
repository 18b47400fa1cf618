package app.checkout;

import android.view.View;

import app.obtanix.android.network.models.asyncDashboard.Value;

public final class BlogClickListener implements View.OnClickListener {
    public final jf.l_2 onBlogSelected;
    public final Value blog;

    /**
     * The blog comes first in the constructor, although the callback field is declared first.
     */
    public BlogClickListener(Value blog, jf.l_2 callback) {
        this.onBlogSelected = callback;
        this.blog = blog;
    }

    @Override
    public final void onClick(View view) {
        jf.l_2 onBlogSelected = this.onBlogSelected;
        kf.k_2.g(onBlogSelected, "$onBlogSelected");
        Value blog = this.blog;
        kf.k_2.g(blog, "$blog");
        onBlogSelected.invoke(blog);
    }
}
