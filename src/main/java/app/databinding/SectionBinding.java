/*
 * Holds final references to a section's views, stored as passed in: the outer linear layout, an
 * inner content layout, a title text and a divider view.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SectionBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final LinearLayout contentLayout;

  public final TextView titleText;

  public final View divider;

  public SectionBinding(final LinearLayout rootLayout,
      final LinearLayout contentLayout, final TextView titleText,
      final View divider) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.divider = divider;
  }

  /**
   * Returns the outer layout, not the inner content layout.
   */
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
