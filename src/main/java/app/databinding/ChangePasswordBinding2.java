/*
 * Keeps typed references to a change-password screen's views: a relative-layout root, the
 * library's change-password view and a progress bar, all set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.changePassword.AMSChangePasswordView;

import androidx.viewbinding.ViewBinding;

public final class ChangePasswordBinding2 implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final AMSChangePasswordView changePasswordView;

  public final ProgressBar progressBar;

  public ChangePasswordBinding2(final RelativeLayout rootLayout,
      final AMSChangePasswordView changePasswordView,
      final ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.changePasswordView = changePasswordView;
    this.progressBar = progressBar;
  }

  /**
   * Returns the relative layout passed first to the constructor, the top of this view tree.
   */
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
