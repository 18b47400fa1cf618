// The form a view-binding build generates for layout/fragment_appearance.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;
import com.obvomex.baselibrary.appearance.AMSAppearanceView;

/** Binding of the appearance screen: the appearance picker under a FrameLayout root. */
public final class AppearanceBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gets it by casting the view it is handed, so that view must be a
   * FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AMSAppearanceView appearanceView;

  public AppearanceBinding(@NonNull FrameLayout rootView, @NonNull AMSAppearanceView appearanceView) {
    this.rootView = rootView;
    this.appearanceView = appearanceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching happens in
    // addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppearanceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block straight to the throw below. For example,
    // a layout without ams_appearance_view leaves id set to that view's id, and the message names
    // it.
    missingId: {
      id = R.id.ams_appearance_view;
      AMSAppearanceView appearanceView = ViewBindings.findChildViewById(rootView, id);
      if (appearanceView == null) {
        break missingId;
      }

      return new AppearanceBinding((FrameLayout) rootView, appearanceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
