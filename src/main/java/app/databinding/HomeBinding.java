/*
 * Binds the home layout. mapViews fills a five-slot array from the root. The private constructor
 * hands the slots to the base class in the base's parameter order, then tags the root with this
 * binding, marks it pending and requests a rebind. executeBindings only clears that mark, so a
 * binding pass writes no view values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.obtanix.android.R;

import com.obvomex.baselibrary.bottombar.AMSBottomBarView;
import com.obvomex.baselibrary.floatingIcon.AMSFloatingView;
import com.obvomex.baselibrary.viewFragment.AMSViewFragment;

public final class HomeBinding extends HomeBaseBinding {
  /**
   * Slot number for each view id. Slot 0 is the root, so slots run 0 to 4 and the array holds
   * five.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.home_container, 1);
    sViewsWithIds.put(R.id.ams_bottom_bar, 2);
    sViewsWithIds.put(R.id.img_chat_float, 3);
    sViewsWithIds.put(R.id.img_all_apps, 4);
  }

  public long dirtyFlags = -1L;

  public HomeBinding(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, mapViews(root));
  }

  private HomeBinding(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    // Reorders the slots for the base constructor: 2 is the bottom bar, 1 the fragment host, 4 the
    // first floating view, 3 the second floating view and 0 the root.
    super(bindingComponent, root, (AMSBottomBarView) bindings[2], (AMSViewFragment) bindings[1], (AMSFloatingView) bindings[4], (AMSFloatingView) bindings[3], (ConstraintLayout) bindings[0]);
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Same lock as executeBindings and hasPendingBindings, so the dirty state reads consistently.
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  // Collects the layout's views, indexed as in sViewsWithIds.
  private static Object[] mapViews(final View root) {
    final Object[] bindings = new Object[5];
    ViewDataBinding.mapBindings(root, bindings, sViewsWithIds, true);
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
