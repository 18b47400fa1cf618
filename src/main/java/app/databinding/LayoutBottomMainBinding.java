// The form a view-binding build generates for layout/layout_bottom_main.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;

/** Binding of the bottom bar layout included in the main layout. */
public final class LayoutBottomMainBinding implements ViewBinding {
  /**
   * The only view this binding holds; it is both the public field and the value getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The constructor's only argument is the root, since this binding exposes no child views.
   */
  public LayoutBottomMainBinding(@NonNull LinearLayout rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutBottomMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_bottom_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomMainBinding bind(@NonNull View rootView) {
    // No child lookups are made, so this never throws the missing-view error; it fails only if the
    // root is not a LinearLayout.
    return new LayoutBottomMainBinding((LinearLayout) rootView);
  }
}
