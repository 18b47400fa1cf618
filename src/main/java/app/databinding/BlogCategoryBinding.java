// The form a view-binding build generates for layout/layout_item_blog_categories.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.google.android.material.card.MaterialCardView;
import com.obvomex.baselibrary.composeview.AmsComposeView;

/** Binding of a blog category item; the root is also the clickable clBlogCategory. */
public final class BlogCategoryBinding implements ViewBinding {
  /**
   * Public and named rootLayout rather than private. It is the same object as clBlogCategory,
   * since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AmsComposeView acvCategoryBg;

  @NonNull
  public final ConstraintLayout clBlogCategory;

  @NonNull
  public final MaterialCardView cvImage;

  @NonNull
  public final TextView tvCategory;

  public BlogCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull AmsComposeView acvCategoryBg, @NonNull ConstraintLayout clBlogCategory, @NonNull MaterialCardView cvImage, @NonNull TextView tvCategory) {
    this.rootLayout = rootView;
    this.acvCategoryBg = acvCategoryBg;
    this.clBlogCategory = clBlogCategory;
    this.cvImage = cvImage;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BlogCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params; addView attaches when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_item_blog_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // The order is acv_category_bg, cv_image, tv_category. id is reassigned before each search, so
    // the throw below names whichever view failed first.
    missingId: {
      id = R.id.acv_category_bg;
      // The local's declared type drives an implicit cast of the generic result, so a view of
      // another class under this id fails with ClassCastException rather than the missing-view
      // exception.
      AmsComposeView acvCategoryBg = ViewBindings.findChildViewById(rootView, id);
      if (acvCategoryBg == null) {
        break missingId;
      }
      id = R.id.cv_image;
      MaterialCardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }
      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The root is cast twice, once for rootLayout and once for clBlogCategory; a root that is
      // not a ConstraintLayout throws ClassCastException.
      return new BlogCategoryBinding((ConstraintLayout) rootView, acvCategoryBg, (ConstraintLayout) rootView, cvImage, tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as NullPointerException with the resource name appended; for
    // example, the name ends in id/cv_image when cv_image is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
