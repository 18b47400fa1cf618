// The form a view-binding build generates for layout/layout_item_blog_banner.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;

/** Binding of a blog banner item; the root is also the container. */
public final class BlogBannerBinding implements ViewBinding {
  /**
   * This field and container hold the same LinearLayout, because bind passes the cast root for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBlog;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvBlogDate;

  @NonNull
  public final TextView tvBlogTitle;

  public BlogBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBlog, @NonNull LinearLayout container, @NonNull TextView tvBlogDate, @NonNull TextView tvBlogTitle) {
    this.rootView = rootView;
    this.ivBlog = ivBlog;
    this.container = container;
    this.tvBlogDate = tvBlogDate;
    this.tvBlogTitle = tvBlogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params; addView does the attaching, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_blog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Lookups run in the order iv_blog, tv_blog_date, tv_blog_title and stop at the first miss. If
    // iv_blog is found but tv_blog_date is not, id still holds tv_blog_date when the block is
    // left, so that is the name reported.
    missingId: {
      id = R.id.iv_blog;
      ImageView ivBlog = ViewBindings.findChildViewById(rootView, id);
      if (ivBlog == null) {
        break missingId;
      }
      id = R.id.tv_blog_date;
      TextView tvBlogDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogDate == null) {
        break missingId;
      }
      id = R.id.tv_blog_title;
      TextView tvBlogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogTitle == null) {
        break missingId;
      }

      // container needs no lookup because it is the root itself; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new BlogBannerBinding((LinearLayout) rootView, ivBlog, (LinearLayout) rootView, tvBlogDate, tvBlogTitle);
    }
    // getResourceName turns the int id into its full package:id/entry name; it throws
    // Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
