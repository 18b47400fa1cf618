/*
 * Holds a FrameLayout root, a page detail view and an ImageView kept as ivTimeout, each final and
 * set once by the constructor; getRoot returns the FrameLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvomex.baselibrary.custompages.AMSPageDetailView;

public final class PageDetailBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout root;

  public final AMSPageDetailView pageDetailView;

  public final ImageView ivTimeout;

  /**
   * Arguments are stored as given, without null checks.
   */
  public PageDetailBinding(FrameLayout root, AMSPageDetailView pageDetailView,
      ImageView ivTimeout) {
    this.root = root;
    this.pageDetailView = pageDetailView;
    this.ivTimeout = ivTimeout;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
