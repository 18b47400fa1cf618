// The form a view-binding build generates for layout/product_list_compose.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.custompost.AMSProductListComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the product list screen. */
public final class ProductListComposeBinding implements ViewBinding {
  /**
   * Root of the screen, exposed only through getRoot; no public field repeats it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSProductListComposeView amsProductListComposeView;

  /**
   * A plain ComposeView, distinct from amsProductListComposeView; the two are found under separate
   * ids.
   */
  @NonNull
  public final ComposeView cvProductList;

  @NonNull
  public final ImageView ivNoInternet;

  /**
   * Uses the id progress_bar, as ShippingDetailsBinding and SideMenuBinding do; each binding
   * searches only its own root.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AMSTitleBar titleBarPosts;

  /**
   * Stores the views unchecked; bind calls it only after all five lookups succeed.
   */
  public ProductListComposeBinding(@NonNull RelativeLayout rootView, @NonNull AMSProductListComposeView amsProductListComposeView, @NonNull ComposeView cvProductList, @NonNull ImageView ivNoInternet, @NonNull ProgressBar progressBar, @NonNull AMSTitleBar titleBarPosts) {
    this.rootView = rootView;
    this.amsProductListComposeView = amsProductListComposeView;
    this.cvProductList = cvProductList;
    this.ivNoInternet = ivNoInternet;
    this.progressBar = progressBar;
    this.titleBarPosts = titleBarPosts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so parent only supplies the layout params. attachToParent true
    // then adds the root with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_list_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListComposeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Lookups run in the order listed and stop at the first null, with id still set to it. A
    // layout missing both progress_bar and title_bar_posts reports progress_bar.
    missingId: {
      id = R.id.ams_product_list_compose_view;
      AMSProductListComposeView amsProductListComposeView = ViewBindings.findChildViewById(rootView, id);
      if (amsProductListComposeView == null) {
        break missingId;
      }
      id = R.id.cv_product_list;
      ComposeView cvProductList = ViewBindings.findChildViewById(rootView, id);
      if (cvProductList == null) {
        break missingId;
      }
      id = R.id.iv_no_internet;
      ImageView ivNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInternet == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.title_bar_posts;
      AMSTitleBar titleBarPosts = ViewBindings.findChildViewById(rootView, id);
      if (titleBarPosts == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ProductListComposeBinding((RelativeLayout) rootView, amsProductListComposeView, cvProductList, ivNoInternet, progressBar, titleBarPosts);
    }
    // Reached only by a break. getResourceName expands the failing id to its full name, so the
    // message points at the layout id rather than the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
