/*
 * Stores a FrameLayout root, a nested FrameLayout, a chat view, a search icon and a title bar once
 * each in final fields; getRoot returns the outer root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.chatlibrary.AMSChatViewImpl;

public final class ChatBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout root;

  public final FrameLayout secondFrame;

  public final AMSChatViewImpl chatView;

  public final ImageView searchIcon;

  public final AMSTitleBar titleBar;

  /**
   * root and secondFrame share a type, so swapping them compiles but changes what getRoot returns.
   */
  public ChatBinding(FrameLayout root, FrameLayout secondFrame,
      AMSChatViewImpl chatView, ImageView searchIcon, AMSTitleBar titleBar) {
    this.root = root;
    this.secondFrame = secondFrame;
    this.chatView = chatView;
    this.searchIcon = searchIcon;
    this.titleBar = titleBar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
