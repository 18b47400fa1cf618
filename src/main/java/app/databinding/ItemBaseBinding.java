/*
 * Abstract data-binding base that adds nothing beyond passing its arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {
  public ItemBaseBinding(final Object component, final View view) {
    super(component, view);
  }
}
