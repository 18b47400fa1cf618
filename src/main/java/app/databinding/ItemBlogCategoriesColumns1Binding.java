// The form a view-binding build generates for layout/layout_item_blog_categories_columns_1.xml.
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

/** Binding of a one-column blog category item; the root is also the clickable clBlogCategory. */
public final class ItemBlogCategoriesColumns1Binding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the inflated item layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AmsComposeView acvCategoryBg;

  /**
   * This is the same object as rootView, because bind passes the root for both arguments rather
   * than looking it up.
   */
  @NonNull
  public final ConstraintLayout clBlogCategory;

  @NonNull
  public final MaterialCardView cvImage;

  @NonNull
  public final TextView tvCategory;

  /**
   * Takes the root, a second reference to that same root, and three children that bind has already
   * checked for null.
   */
  public ItemBlogCategoriesColumns1Binding(@NonNull ConstraintLayout rootView, @NonNull AmsComposeView acvCategoryBg, @NonNull ConstraintLayout clBlogCategory, @NonNull MaterialCardView cvImage, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.acvCategoryBg = acvCategoryBg;
    this.clBlogCategory = clBlogCategory;
    this.cvImage = cvImage;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlogCategoriesColumns1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the item root has no container layout params when it is
    // returned.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlogCategoriesColumns1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. A true attachToParent
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_item_blog_categories_columns_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlogCategoriesColumns1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Only three children are looked up: acv_category_bg, cv_image, tv_category. The first null
    // one breaks out, so if cv_image is absent, tv_category is not searched.
    missingId: {
      id = R.id.acv_category_bg;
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

      // The cast needs a ConstraintLayout root; the same root object fills both the first and the
      // third arguments.
      return new ItemBlogCategoriesColumns1Binding((ConstraintLayout) rootView, acvCategoryBg, (ConstraintLayout) rootView, cvImage, tvCategory);
    }
    // Only a break leads here; the exception names the resource of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
