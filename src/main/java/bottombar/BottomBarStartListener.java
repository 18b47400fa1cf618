/*
 * Animator listener holding a BottomAppBar that overrides only the start of an animation, leaving
 * the end and cancel callbacks as the adapter's empty defaults.
 */
package bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomBarStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomBarStartListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.bar.getClass();
        throw new NullPointerException();
    }
}
