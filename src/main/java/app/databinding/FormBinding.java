/*
 * Holds final references to a form row's views, stored as passed to the constructor: a
 * linear-layout root, an input field, an inner container and a label.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final EditText inputField;

  public final LinearLayout containerLayout;

  public final TextView labelText;

  public FormBinding(final LinearLayout rootLayout, final EditText inputField,
      final LinearLayout containerLayout, final TextView labelText) {
    this.rootLayout = rootLayout;
    this.inputField = inputField;
    this.containerLayout = containerLayout;
    this.labelText = labelText;
  }

  /**
   * Returns the outer linear layout, not the inner container.
   */
  @Override
  public View getRoot() {
    return rootLayout;
  }
}
