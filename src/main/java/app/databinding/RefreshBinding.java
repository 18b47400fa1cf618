/*
 * Keeps a ConstraintLayout root, an inner ConstraintLayout, an ImageView and a SwipeRefreshLayout
 * in final fields set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  public final ImageView imageView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * root and contentLayout share a type, so swapping them compiles but makes getRoot return the
   * inner layout.
   */
  public RefreshBinding(ConstraintLayout root, ConstraintLayout contentLayout,
      ImageView imageView, SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
