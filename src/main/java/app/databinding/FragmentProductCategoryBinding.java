// The form a view-binding build generates for layout/fragment_product_category.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the product categories screen. */
public final class FragmentProductCategoryBinding implements ViewBinding {
  /**
   * The FrameLayout at the top of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSTitleBar titleBar;

  @NonNull
  public final AMSCategoryComposeView amsCategoryView;

  @NonNull
  public final ImageView ivNoInternet;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Takes the root and its four required children; bind checks each child for null before calling
   * this.
   */
  public FragmentProductCategoryBinding(@NonNull FrameLayout rootView, @NonNull AMSTitleBar titleBar,
      @NonNull AMSCategoryComposeView amsCategoryView, @NonNull ImageView ivNoInternet,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.amsCategoryView = amsCategoryView;
    this.ivNoInternet = ivNoInternet;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it only supplies layout params here. The view is added below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Lookups run in the order title_bar, ams_category_view, iv_no_internet, progress_bar, and the
    // first null breaks out with id still naming that view. A layout missing both title_bar and
    // progress_bar therefore reports title_bar.
    missingId: {
      id = R.id.title_bar;
      AMSTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.ams_category_view;
      AMSCategoryComposeView amsCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (amsCategoryView == null) {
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
      // Casting rootView needs a FrameLayout root; any other type throws ClassCastException rather
      // than the missing-view error.
      return new FragmentProductCategoryBinding((FrameLayout) rootView, titleBar, amsCategoryView,
          ivNoInternet, progressBar);
    }
    // Reached only through a break; the exception text carries the resource name, not the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
