/*
 * Animator listener that acts only when its animation ends without being cancelled. It first
 * applies any pending menu value held in the BottomAppBar's r0 field. It then passes the menu
 * view, index and animate flag to the bar's B method, together with whether a menu was swapped.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuAnimationListener extends AnimatorListenerAdapter {
    /**
     * Set on cancel. Android still calls onAnimationEnd after a cancel, and this flag turns that
     * call into a no-op.
     */
    public boolean cancelled;
    public final BottomAppBar bar;
    public final ActionMenuView menuView;
    public final int index;
    public final boolean animate;

    public MenuAnimationListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int index, boolean animate) {
        this.bar = bottomAppBar;
        this.menuView = actionMenuView;
        this.index = index;
        this.animate = animate;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            BottomAppBar bottomAppBar = this.bar;
            int pendingMenu = bottomAppBar.r0;
            boolean menuChanged = pendingMenu != 0;
            // Swap in a pending menu before re-laying out the menu view
            if (pendingMenu != 0) {
                // r0 is zeroed before the menu is rebuilt, so the same pending value is not
                // applied twice. For example, r0 = 5 gives menuChanged true and leaves r0 at 0,
                // while r0 = 0 skips the swap and passes false.
                bottomAppBar.r0 = 0;
                bottomAppBar.getMenu().clear();
                bottomAppBar.k(pendingMenu);
            }
            this.bar.B(this.menuView, this.index, this.animate, menuChanged);
        }
    }
}
