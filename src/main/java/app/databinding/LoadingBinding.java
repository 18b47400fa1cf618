/*
 * Keeps final references to a loading screen's views, set once by the constructor: a
 * constraint-layout root, a title text, a progress bar and a message text.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final ProgressBar progressBar;

  public final TextView messageText;

  public LoadingBinding(final ConstraintLayout rootLayout,
      final TextView titleText, final ProgressBar progressBar,
      final TextView messageText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  /**
   * Returns the constraint layout, the first constructor argument.
   */
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
