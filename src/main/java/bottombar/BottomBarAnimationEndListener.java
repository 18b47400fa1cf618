/*
 * Animator listener tied to one BottomAppBar that resets the bar's j0 field to null when the
 * animation ends; its start callback changes nothing.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarAnimationEndListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomBarAnimationEndListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bottomAppBar = this.bar;
        bottomAppBar.getClass();
        // Android also calls onAnimationEnd after a cancel, so the field is cleared whether the
        // animation finished or was cancelled.
        bottomAppBar.j0 = null;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // getClass() only dereferences the bar; no state changes on start.
        this.bar.getClass();
    }
}
