// The form a view-binding build generates for layout/layout_item_product_categories.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.google.android.material.card.MaterialCardView;
import com.obvomex.baselibrary.composeview.AmsComposeView;

/** Binding of a product category item; the root is also the clickable clProductCategory. */
public final class ProductCategoryBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot. There is no separate rootView field, and
   * clProductCategory is the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AmsComposeView acvCategoryBg;

  /**
   * bind passes the cast root here, so clProductCategory and rootLayout are one object: a click
   * listener set on either covers the whole item.
   */
  @NonNull
  public final ConstraintLayout clProductCategory;

  @NonNull
  public final MaterialCardView cvImage;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvCategory1;

  @NonNull
  public final TextView tvCategory2;

  /**
   * Assigns the views unchecked; the rootView parameter lands in rootLayout.
   */
  public ProductCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull AmsComposeView acvCategoryBg, @NonNull ConstraintLayout clProductCategory, @NonNull MaterialCardView cvImage, @NonNull ImageView ivProduct, @NonNull TextView tvCategory1, @NonNull TextView tvCategory2) {
    this.rootLayout = rootView;
    this.acvCategoryBg = acvCategoryBg;
    this.clProductCategory = clProductCategory;
    this.cvImage = cvImage;
    this.ivProduct = ivProduct;
    this.tvCategory1 = tvCategory1;
    this.tvCategory2 = tvCategory2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProductCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. With attachToParent true, addView attaches
    // the root and parent must be non-null. The one-argument form inflates detached.
    View root = inflater.inflate(R.layout.layout_item_product_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Five lookups run in the order acv_category_bg, cv_image, iv_product, tv_category1,
    // tv_category2, and the first null breaks out, leaving id on it. For example, if only
    // tv_category2 is absent, four lookups succeed and the exception names tv_category2.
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
      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }
      id = R.id.tv_category1;
      TextView tvCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory1 == null) {
        break missingId;
      }
      id = R.id.tv_category2;
      TextView tvCategory2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory2 == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById searches only below rootView. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      return new ProductCategoryBinding((ConstraintLayout) rootView, acvCategoryBg, (ConstraintLayout) rootView, cvImage, ivProduct, tvCategory1, tvCategory2);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
