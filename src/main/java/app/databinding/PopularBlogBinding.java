// The form a view-binding build generates for layout/layout_item_popular_blog.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;

/** Binding of a popular-blog grid item. */
public final class PopularBlogBinding implements ViewBinding {
  /**
   * Root of the grid item; blogLayout and getRlGrid both give this same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivGridPost;

  /**
   * Not a separate child: bind passes the cast root here, so styling blogLayout styles the whole
   * item.
   */
  @NonNull
  public final RelativeLayout blogLayout;

  @NonNull
  public final TextView tvGridDate;

  @NonNull
  public final TextView tvGridPostDescription;

  /**
   * Stores the views unchecked; bind checks iv_grid_post, tv_grid_date and
   * tv_grid_post_description before calling it.
   */
  public PopularBlogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivGridPost, @NonNull RelativeLayout blogLayout, @NonNull TextView tvGridDate, @NonNull TextView tvGridPostDescription) {
    this.rootView = rootView;
    this.ivGridPost = ivGridPost;
    this.blogLayout = blogLayout;
    this.tvGridDate = tvGridDate;
    this.tvGridPostDescription = tvGridPostDescription;
  }

  /** The card's layout (rl_grid) that BlogListAdapter colours and taps. */
  @NonNull
  public RelativeLayout getRlGrid() {
    return blogLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so parent only shapes the layout params. With attachToParent
    // true the root is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_item_popular_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularBlogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Each lookup sets id first, so a break leaves id on the view that failed. If tv_grid_date is
    // missing, iv_grid_post has already passed and the message names tv_grid_date.
    missingId: {
      id = R.id.iv_grid_post;
      ImageView ivGridPost = ViewBindings.findChildViewById(rootView, id);
      if (ivGridPost == null) {
        break missingId;
      }
      id = R.id.tv_grid_date;
      TextView tvGridDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGridDate == null) {
        break missingId;
      }
      id = R.id.tv_grid_post_description;
      TextView tvGridPostDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGridPostDescription == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, since the cast is
      // made for both rootView and blogLayout.
      return new PopularBlogBinding((RelativeLayout) rootView, ivGridPost, (RelativeLayout) rootView, tvGridDate, tvGridPostDescription);
    }
    // getResourceName gives the full resource name, so the message names the exact missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
