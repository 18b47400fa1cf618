/*
 * Keeps final references to a placeholder layout's views: a constraint-layout root, an inner
 * constraint layout, an image view and a frame from the Facebook Shimmer library. The constructor
 * assigns each one once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ShimmerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final ImageView iconView;

  /**
   * The shimmer animation is not started here. The frame is only stored.
   */
  public final ShimmerFrameLayout shimmerView;

  public ShimmerBinding(final ConstraintLayout rootLayout,
      final ConstraintLayout contentLayout, final ImageView iconView,
      final ShimmerFrameLayout shimmerView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.shimmerView = shimmerView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }
}
