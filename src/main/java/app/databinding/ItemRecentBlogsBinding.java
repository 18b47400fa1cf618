// The form a view-binding build generates for layout/layout_item_recent_blogs.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;

/** Binding of a recent-blog item under a CardView root. */
public final class ItemRecentBlogsBinding implements ViewBinding {
  /**
   * The CardView at the top of the inflated item layout, exposed only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind passes the root into both constructor slots.
   */
  @NonNull
  public final CardView cvParent;

  @NonNull
  public final ImageView ivRecentBlog;

  @NonNull
  public final TextView tvRecentBlogDate;

  @NonNull
  public final TextView tvRecentBlogTitle;

  /**
   * Receives the root twice, once as rootView and once as cvParent, plus three children that bind
   * has already checked for null.
   */
  public ItemRecentBlogsBinding(@NonNull CardView rootView, @NonNull CardView cvParent, @NonNull ImageView ivRecentBlog, @NonNull TextView tvRecentBlogDate, @NonNull TextView tvRecentBlogTitle) {
    this.rootView = rootView;
    this.cvParent = cvParent;
    this.ivRecentBlog = ivRecentBlog;
    this.tvRecentBlogDate = tvRecentBlogDate;
    this.tvRecentBlogTitle = tvRecentBlogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentBlogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the card is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentBlogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the add happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_recent_blogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentBlogsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // The lookups run as image, date, then title, and the first null one is reported. A layout
    // missing both the date and the title views names the date.
    missingId: {
      id = R.id.iv_recent_blog;
      ImageView ivRecentBlog = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentBlog == null) {
        break missingId;
      }
      id = R.id.tv_recent_blog_date;
      TextView tvRecentBlogDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentBlogDate == null) {
        break missingId;
      }
      id = R.id.tv_recent_blog_title;
      TextView tvRecentBlogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentBlogTitle == null) {
        break missingId;
      }

      // The cast needs a CardView root; any other root type throws ClassCastException rather than
      // the missing-view error.
      return new ItemRecentBlogsBinding((CardView) rootView, (CardView) rootView, ivRecentBlog, tvRecentBlogDate, tvRecentBlogTitle);
    }
    // Reached only after a break; the failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
