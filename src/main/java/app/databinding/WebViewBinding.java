/*
 * Holds a frame root and the library's web view as final fields, assigned once in the constructor.
 * getRoot returns the frame rather than the web view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.obvomex.baselibrary.webview.AMSSimpleWebView;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final AMSSimpleWebView webView;

  public WebViewBinding(final FrameLayout rootLayout,
      final AMSSimpleWebView webView) {
    this.rootLayout = rootLayout;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
