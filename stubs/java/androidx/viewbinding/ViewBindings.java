/*
 * Stand-in for androidx.viewbinding (the registry serves no viewbinding runtime): the lookup that
 * generated bindings use for views of included layouts.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Helpers for generated view bindings. */
public final class ViewBindings {
  private ViewBindings() {}

  /** The first view with {@code id} among the descendants of {@code rootView}'s children, or null. */
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      T view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
