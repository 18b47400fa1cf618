/*
 * Abstract data-binding base that fixes two views for any layout built on it: the
 * constraint-layout root and a floating view. The subclass constructor passes both up after the
 * ViewDataBinding base is built.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obvomex.baselibrary.floatingIcon.AMSFloatingView;

public abstract class FloatingBaseBinding extends ViewDataBinding {
  public final ConstraintLayout layoutRoot;

  public final AMSFloatingView floatingView;

  public FloatingBaseBinding(final Object component, final View view,
      final ConstraintLayout layoutRoot, final AMSFloatingView floatingView) {
    super(component, view);
    this.layoutRoot = layoutRoot;
    this.floatingView = floatingView;
  }
}
