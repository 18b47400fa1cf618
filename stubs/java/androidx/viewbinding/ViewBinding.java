/*
 * Stand-in for androidx.viewbinding (the registry serves no viewbinding runtime): the interface
 * that every generated view binding implements.
 */
package androidx.viewbinding;

import android.view.View;

/** A binding of a layout's views, reachable from its root view. */
public interface ViewBinding {
  /** The outermost view of the bound layout. */
  View getRoot();
}
