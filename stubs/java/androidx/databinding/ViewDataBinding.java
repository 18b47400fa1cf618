/*
 * Stand-in for the androidx.databinding runtime (the registry serves no databinding runtime): the
 * base class of generated data bindings, with just the members the app's bindings call.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/** A binding of a layout's views that re-runs its bindings after a change is requested. */
public abstract class ViewDataBinding implements ViewBinding {
  private final View mRoot;
  private boolean mPendingRebind;
  private final Runnable mRebindRunnable = () -> {
    synchronized (this) {
      mPendingRebind = false;
    }
    executePendingBindings();
  };

  protected ViewDataBinding(Object bindingComponent, View root) {
    mRoot = root;
  }

  @Override
  public View getRoot() {
    return mRoot;
  }

  /** Writes the bound values to the views. */
  protected abstract void executeBindings();

  /** Whether a binding is waiting to be written to the views. */
  public abstract boolean hasPendingBindings();

  /** Runs the pending bindings now, on the calling (UI) thread. */
  public void executePendingBindings() {
    if (hasPendingBindings()) {
      executeBindings();
    }
  }

  /** Schedules executePendingBindings on the root's thread, once however often it is asked. */
  protected void requestRebind() {
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    mRoot.post(mRebindRunnable);
  }

  /**
   * Fills {@code bindings} from the tree under {@code view}: the root in slot 0, and each view whose
   * id {@code viewsWithIds} maps to a slot in that slot (the first such view in tree order).
   */
  protected static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
      boolean isRoot) {
    if (isRoot) {
      bindings[0] = view;
    } else if (view.getId() != View.NO_ID) {
      int index = viewsWithIds.get(view.getId(), -1);
      if (index >= 0 && bindings[index] == null) {
        bindings[index] = view;
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
      }
    }
  }
}
