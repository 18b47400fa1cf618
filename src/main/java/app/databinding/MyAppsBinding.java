/*
 * Holds a my-apps screen's constraint-layout root, the library's my-apps view and a divider view
 * as final fields, each assigned once. getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.myapp.AMSMyAppsView;

import androidx.viewbinding.ViewBinding;

public final class MyAppsBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AMSMyAppsView myAppsView;

  public final View divider;

  public MyAppsBinding(final ConstraintLayout rootLayout,
      final AMSMyAppsView myAppsView, final View divider) {
    this.rootLayout = rootLayout;
    this.myAppsView = myAppsView;
    this.divider = divider;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
