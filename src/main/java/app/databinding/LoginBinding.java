/*
 * Holds the login screen's frame root, the library's composed login view and a progress bar as
 * final fields, each assigned once in the constructor. getRoot returns the frame, not the login
 * view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obvomex.baselibrary.login.AMSLoginComposeView;

import androidx.viewbinding.ViewBinding;

public final class LoginBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public final AMSLoginComposeView loginView;

  public final ProgressBar progressBar;

  public LoginBinding(final FrameLayout rootLayout,
      final AMSLoginComposeView loginView, final ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.loginView = loginView;
    this.progressBar = progressBar;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
