/*
 * Holds a constraint-layout root and the library's composed page-list view as final fields. Unlike
 * PageListBinding, it has no separate Compose host view.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.custompages.AMSPageListComposeView;

import androidx.viewbinding.ViewBinding;

public final class SimplePageListBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AMSPageListComposeView pageListView;

  public SimplePageListBinding(final ConstraintLayout rootLayout,
      final AMSPageListComposeView pageListView) {
    this.rootLayout = rootLayout;
    this.pageListView = pageListView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
