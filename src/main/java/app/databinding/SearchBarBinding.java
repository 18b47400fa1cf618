package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.obtanix.android.R;

public final class SearchBarBinding extends BaseLayoutBinding {

  /**
   * Maps view ids to slots of the array mapRoot fills: 1 left icon, 2 search text, 3 end icon.
   * Slot 0 holds the RelativeLayout.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.iv_search_left, 1);
    viewIdMap.put(R.id.tv_search, 2);
    viewIdMap.put(R.id.iv_search_end, 3);
  }

  /**
   * -1 sets every bit; the constructor then narrows it to 1.
   */
  public long dirtyFlags = -1L;

  public SearchBarBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, mapRoot(root));
    relativeRoot.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Guarded by this, the same lock executeBindings and hasPendingBindings take when clearing or reading the flags.
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  private static RelativeLayout mapRoot(View root) {
    // Length 4 must stay above the highest slot in viewIdMap, which is 3.
    final Object[] os = new Object[4];
    mapBindings(root, os, viewIdMap, true);
    RelativeLayout layout = (RelativeLayout) os[0];
    // The child views are only type-checked, not kept
    ImageView searchEndIcon = (ImageView) os[3];
    ImageView searchLeftIcon = (ImageView) os[1];
    TextView searchText = (TextView) os[2];
    return layout;
  }

  // Nothing to bind; only clears the dirty flags
  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  /**
   * True while any dirty bit is set; after executeBindings clears them it stays false.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
}
