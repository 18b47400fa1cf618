/*
 * Binds a floating-icon layout. mapViews fills a three-slot array from the root view. The private
 * constructor passes slot 0 to the base class as the root and slot 2 as the floating view, then
 * tags the root with this binding, marks it pending and requests a rebind. executeBindings only
 * clears that mark and writes no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.obtanix.android.R;

import com.obvomex.baselibrary.floatingIcon.AMSFloatingView;

public final class FloatingLayoutBinding extends FloatingBaseBinding {
  /**
   * Slot 1 holds the container frame and slot 2 the floating view. Slot 0 is kept for the root,
   * which sets the array length at three.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.img_all_apps, 2);
  }

  /**
   * Stays -1 until the constructor sets it to 1. It becomes zero only when executeBindings runs.
   */
  public long dirtyFlags = -1L;

  public FloatingLayoutBinding(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, mapViews(root));
  }

  private FloatingLayoutBinding(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    super(bindingComponent, root, (ConstraintLayout) bindings[0], (AMSFloatingView) bindings[2]);
    this.layoutRoot.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // executeBindings and hasPendingBindings lock the same object, so this write is ordered with their reads and clears.
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  // Collects the layout's views, indexed as in sViewsWithIds.
  private static Object[] mapViews(final View root) {
    final Object[] bindings = new Object[3];
    ViewDataBinding.mapBindings(root, bindings, sViewsWithIds, true);
    final FrameLayout container = (FrameLayout) bindings[1];
    return bindings;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }
}
