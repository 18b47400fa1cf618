/*
 * Collects a FrameLayout root, a RecyclerView, an inner FrameLayout container and a title bar in
 * final fields assigned once by the constructor; getRoot returns the outer root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

public final class ListBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout root;

  public final RecyclerView recyclerView;

  public final FrameLayout frameContainer;

  public final AMSTitleBar titleBar;

  /**
   * root and frameContainer are both FrameLayouts, so swapping them compiles.
   */
  public ListBinding(FrameLayout root, RecyclerView recyclerView,
      FrameLayout frameContainer, AMSTitleBar titleBar) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.frameContainer = frameContainer;
    this.titleBar = titleBar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
