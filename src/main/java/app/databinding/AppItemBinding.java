/*
 * Binds the app item layout. The public constructor first collects the views into a nine-slot
 * array. The private constructor then passes them to the base class, clears the root's tag, marks
 * the binding pending and requests a rebind. executeBindings only clears the pending mark and
 * writes no view values, so hasPendingBindings turns false after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.obtanix.android.R;

public final class AppItemBinding extends ItemBaseBinding {
  /**
   * Gives each view id its slot in the bindings array. Slot 0 is kept for the root, so the highest
   * slot, 8, makes the array nine long.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_list_view, 1);
    sViewsWithIds.put(R.id.iv_list_logo, 2);
    sViewsWithIds.put(R.id.tv_app_name_list, 3);
    sViewsWithIds.put(R.id.tv_app_id, 4);
    sViewsWithIds.put(R.id.tv_technology, 5);
    sViewsWithIds.put(R.id.cl_grid_view, 6);
    sViewsWithIds.put(R.id.iv_grid_logo, 7);
    sViewsWithIds.put(R.id.tv_app_name_grid, 8);
  }

  /**
   * Starts at -1, with all bits set, until the constructor sets it to 1. Any nonzero value counts
   * as a pending rebind.
   */
  public long dirtyFlags = -1L;

  public AppItemBinding(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, mapViews(root));
  }

  private AppItemBinding(final androidx.databinding.DataBindingComponent bindingComponent,
      final View root, final Object[] bindings) {
    super(bindingComponent, root);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under the dataBinding key, so the root view leads back to
    // this object.
    root.setTag(R.id.dataBinding, this);
    // Same lock as executeBindings and hasPendingBindings, so the dirty state reads consistently.
    synchronized(this) {
      dirtyFlags = 1L;
    }
    // Asks the base class to schedule a binding pass, which ends in executeBindings clearing the
    // flag set just above.
    requestRebind();
  }

  // Collects the layout's views, indexed as in sViewsWithIds.
  private static Object[] mapViews(final View root) {
    final Object[] bindings = new Object[9];
    ViewDataBinding.mapBindings(root, bindings, sViewsWithIds, true);
    final ConstraintLayout clGridView = (ConstraintLayout) bindings[6];
    final ConstraintLayout clListView = (ConstraintLayout) bindings[1];
    final ImageView ivGridLogo = (ImageView) bindings[7];
    final ImageView ivListLogo = (ImageView) bindings[2];
    final TextView tvAppId = (TextView) bindings[4];
    final TextView tvAppNameGrid = (TextView) bindings[8];
    final TextView tvAppNameList = (TextView) bindings[3];
    final TextView tvTechnology = (TextView) bindings[5];
    return bindings;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  /**
   * True from construction until the first executeBindings call, because nothing in this class
   * sets the flag again afterwards.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }
}
