package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.custompages.AMSPageListComposeView;

import h5.a_2;

/**
 * Holds only the page list under a ConstraintLayout root.
 */
public final class SimplePageListBinding implements a_2 {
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
