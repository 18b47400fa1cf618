/*
 * Keeps a FrameLayout root, a title bar, a library web view and an inner FrameLayout container in
 * final fields assigned once; getRoot returns the outer root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import com.obvomex.baselibrary.webview.AMSWebView;

public final class WebViewBinding2 implements androidx.viewbinding.ViewBinding {
  public final FrameLayout root;

  public final AMSTitleBar titleBar;

  public final AMSWebView webView;

  public final FrameLayout webContainer;

  /**
   * root and webContainer are both FrameLayouts, so their order is not checked by the compiler.
   */
  public WebViewBinding2(FrameLayout root, AMSTitleBar titleBar,
      AMSWebView webView, FrameLayout webContainer) {
    this.root = root;
    this.titleBar = titleBar;
    this.webView = webView;
    this.webContainer = webContainer;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
