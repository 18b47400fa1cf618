/*
 * Stores a RelativeLayout root, a forgot-password compose view and a ProgressBar in final fields
 * set once by the constructor, which takes them as given without null checks; getRoot returns the
 * RelativeLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.forgotPassword.AMSForgetPasswordComposeView;

public final class ForgotPasswordBinding implements androidx.viewbinding.ViewBinding {
  public final RelativeLayout root;

  public final AMSForgetPasswordComposeView forgotPasswordView;

  public final ProgressBar progressBar;

  public ForgotPasswordBinding(RelativeLayout root,
      AMSForgetPasswordComposeView forgotPasswordView, ProgressBar progressBar) {
    this.root = root;
    this.forgotPasswordView = forgotPasswordView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
