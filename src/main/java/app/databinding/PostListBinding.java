/*
 * Holds a post-list screen's frame root, title bar and the library's composed post-list view as
 * final fields, assigned in the constructor. getRoot returns the frame. Its fields and constructor
 * match PostListFrameBinding exactly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;

import androidx.viewbinding.ViewBinding;

public final class PostListBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final AMSTitleBar titleBar;

  public final AMSPostListComposeView postListView;

  public PostListBinding(final FrameLayout rootLayout,
      final AMSTitleBar titleBar, final AMSPostListComposeView postListView) {
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.postListView = postListView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
