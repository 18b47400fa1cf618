// The form a view-binding build generates for layout/fragment_product_filter_compose.xml.
package app.obtanix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.posts.AMSFilterComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

/** Binding of the product filter screen. */
public final class FragmentProductFilterComposeBinding implements ViewBinding {
  /**
   * Private, returned by getRoot; its type comes from the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AMSTitleBar amsTitleBar;

  /**
   * The lookup in bind casts to this library class, so a view of any other class with id
   * filter_compose_view throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AMSFilterComposeView filterComposeView;

  /**
   * Only stores the two views and the root; checks nothing.
   */
  public FragmentProductFilterComposeBinding(@NonNull RelativeLayout rootView, @NonNull AMSTitleBar amsTitleBar, @NonNull AMSFilterComposeView filterComposeView) {
    this.rootView = rootView;
    this.amsTitleBar = amsTitleBar;
    this.filterComposeView = filterComposeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductFilterComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only gives LayoutParams; attach is false so bind receives the layout root.
   */
  @NonNull
  public static FragmentProductFilterComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_filter_compose, parent, false);
    // Needs a non-null parent when true; the root is attached before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductFilterComposeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Two lookups: if the title bar is missing, filter_compose_view is never checked and the
    // message names ams_title_bar.
    missingId: {
      id = R.id.ams_title_bar;
      AMSTitleBar amsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (amsTitleBar == null) {
        break missingId;
      }
      id = R.id.filter_compose_view;
      AMSFilterComposeView filterComposeView = ViewBindings.findChildViewById(rootView, id);
      if (filterComposeView == null) {
        break missingId;
      }

      // The root cast runs last, after both children were found.
      return new FragmentProductFilterComposeBinding((RelativeLayout) rootView, amsTitleBar, filterComposeView);
    }
    // getResourceName gives package:type/entry text for the failed id, for example ending in
    // id/filter_compose_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
