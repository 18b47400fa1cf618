/*
 * Stand-in for the androidx.databinding runtime (the registry serves no databinding runtime): maps
 * a layout id to the data binding generated for it; the app's build supplies the implementation.
 */
package androidx.databinding;

import android.view.View;

/** Creates the data binding of a layout. */
public abstract class DataBinderMapper {
  /** The binding of {@code view} inflated from {@code layoutId}, or null for a layout it doesn't know. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
