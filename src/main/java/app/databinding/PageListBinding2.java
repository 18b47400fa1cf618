/*
 * Keeps a ConstraintLayout root, a library page-list compose view, an androidx ComposeView and a
 * ProgressBar in final fields set only by the constructor; getRoot returns the ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvomex.baselibrary.custompages.AMSPageListComposeView;

public final class PageListBinding2 implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;

  public final AMSPageListComposeView pageListView;

  public final ComposeView composeView;

  public final ProgressBar progressBar;

  /**
   * Parameters follow field order and are stored without null checks.
   */
  public PageListBinding2(ConstraintLayout root,
      AMSPageListComposeView pageListView, ComposeView composeView,
      ProgressBar progressBar) {
    this.root = root;
    this.pageListView = pageListView;
    this.composeView = composeView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
