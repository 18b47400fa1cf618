/*
 * Abstract data-binding base for a home layout that fixes five views as final fields: a bottom
 * bar, a fragment host view, two floating views and the constraint-layout root. Subclasses pass
 * these up after the ViewDataBinding base is built.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.obvomex.baselibrary.bottombar.AMSBottomBarView;
import com.obvomex.baselibrary.floatingIcon.AMSFloatingView;
import com.obvomex.baselibrary.viewFragment.AMSViewFragment;

public abstract class HomeBaseBinding extends ViewDataBinding {
  /**
   * Set to 0 once in the static block below and fixed from then on.
   */
  public static final int VERSION;

  static {
    VERSION = 0;
  }

  public final AMSBottomBarView bottomBar;

  public final AMSViewFragment fragmentContainer;

  public final AMSFloatingView floatingViewOne;

  public final AMSFloatingView floatingViewTwo;

  public final ConstraintLayout rootLayout;

  public HomeBaseBinding(final Object component, final View view,
      final AMSBottomBarView bottomBar, final AMSViewFragment fragmentContainer,
      final AMSFloatingView floatingViewOne, final AMSFloatingView floatingViewTwo,
      final ConstraintLayout rootLayout) {
    super(component, view);
    this.bottomBar = bottomBar;
    this.fragmentContainer = fragmentContainer;
    this.floatingViewOne = floatingViewOne;
    this.floatingViewTwo = floatingViewTwo;
    this.rootLayout = rootLayout;
  }
}
