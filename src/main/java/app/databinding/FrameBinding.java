/*
 * Wraps a single frame layout as a ViewBinding. The same frame is both the only field and the root
 * that is returned.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public FrameBinding(final FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
