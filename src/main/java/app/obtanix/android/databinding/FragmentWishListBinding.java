// The form a view-binding build generates for layout/fragment_wish_list.xml.
package app.obtanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.custompost.AMSProductListComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the wish list screen. */
public final class FragmentWishListBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts the given view to RelativeLayout, so
   * another root element type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AMSProductListComposeView productListView;

  public FragmentWishListBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar,
      @NonNull ProgressBar progressBar, @NonNull AMSProductListComposeView productListView) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.progressBar = progressBar;
    this.productListView = productListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and adds the view to parent only when attachToParent is true, so bind gets
   * the layout's root. In that case parent must not be null, or addView throws.
   */
  @NonNull
  public static FragmentWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw after the block names the view that was
    // missing.
    int id;
    // Lookups run in the order title bar, progress bar, product list; the first null breaks out,
    // so later views are not checked.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The field is productListView but the id looked up is ams_product_list_view; renaming the
      // field does not change which view is found.
      id = R.id.ams_product_list_view;
      AMSProductListComposeView productListView = ViewBindings.findChildViewById(rootView, id);
      if (productListView == null) {
        break missingId;
      }
      // All three children were found; the root is cast, not looked up, so it is only checked here
      // by the cast.
      return new FragmentWishListBinding((RelativeLayout) rootView, amsTitleBar, progressBar, productListView);
    }
    // getResourceName gives the full package:id/entry name of the id that failed, which the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
