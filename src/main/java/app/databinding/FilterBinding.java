/*
 * Keeps a RelativeLayout root together with a title bar and a filter compose view; the three
 * references are final, set only by the constructor, and getRoot returns the root as a plain View.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.posts.AMSFilterComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

public final class FilterBinding implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout root;

  public final AMSTitleBar titleBar;

  public final AMSFilterComposeView filterView;

  public FilterBinding(RelativeLayout root, AMSTitleBar titleBar,
      AMSFilterComposeView filterView) {
    this.root = root;
    this.titleBar = titleBar;
    this.filterView = filterView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
