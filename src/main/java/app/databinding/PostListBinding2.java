/*
 * Binds a FrameLayout root to a title bar and a post-list compose view, storing each once in a
 * final field; getRoot exposes the root as a plain View for the ViewBinding interface.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

public final class PostListBinding2 implements androidx.viewbinding.ViewBinding {
  public final FrameLayout root;

  public final AMSTitleBar titleBar;

  public final AMSPostListComposeView postListView;

  public PostListBinding2(FrameLayout root, AMSTitleBar titleBar,
      AMSPostListComposeView postListView) {
    this.root = root;
    this.titleBar = titleBar;
    this.postListView = postListView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
