// The form a view-binding build generates for layout/layout_custom_field_textarea.xml.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.obtanix.android.R;

/** Binding of a checkout text-area field: label and multi-line input. */
public final class LayoutCustomFieldTextareaBinding implements ViewBinding {
  /**
   * llTextAreaParent is the root view itself, and getRoot returns this same field rather than a
   * separate rootView field.
   */
  @NonNull
  public final LinearLayout llTextAreaParent;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final TextView tvLabel;

  /**
   * Stores the views as given without checking them; bind looks up each one and rejects a missing
   * one before calling this.
   */
  public LayoutCustomFieldTextareaBinding(@NonNull LinearLayout rootView, @NonNull EditText etValue, @NonNull TextView tvLabel) {
    this.llTextAreaParent = rootView;
    this.etValue = etValue;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return llTextAreaParent;
  }

  @NonNull
  public static LayoutCustomFieldTextareaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomFieldTextareaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params, since attach is false. The
    // root is added separately when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_field_textarea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomFieldTextareaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is named in the exception.
    int id;
    // Lookups run in order and break out at the first missing view, so if both et_value and
    // tv_label are absent the message names et_value. The root is cast to LinearLayout rather than
    // looked up, since findChildViewById searches only below it.
    missingId: {
      id = R.id.et_value;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }
      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new LayoutCustomFieldTextareaBinding((LinearLayout) rootView, etValue, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
