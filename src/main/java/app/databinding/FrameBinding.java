package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import h5.a_2;

/**
 * Binding for a layout whose only view is its root FrameLayout.
 */
public final class FrameBinding implements a_2 {
  public final FrameLayout rootLayout;

  public FrameBinding(final FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
