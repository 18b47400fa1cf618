/*
 * Keeps final references to a page-list screen's constraint-layout root, the library's composed
 * page-list view and a plain Compose host view, each stored as passed in.
 */
package app.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.custompages.AMSPageListComposeView;

import androidx.viewbinding.ViewBinding;

public final class PageListBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AMSPageListComposeView pageListView;

  public final ComposeView composeView;

  public PageListBinding(final ConstraintLayout rootLayout,
      final AMSPageListComposeView pageListView, final ComposeView composeView) {
    this.rootLayout = rootLayout;
    this.pageListView = pageListView;
    this.composeView = composeView;
  }

  /**
   * Returns the constraint layout, not either of the Compose-based views.
   */
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
