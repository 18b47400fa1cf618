package q6

import android.view.animation.Animation

/** Runs [onEnd] when a view animation ends (the product detail's bottom bar slides away through it). */
class AnimationEndListener(private val onEnd: () -> Unit) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) = onEnd()
    override fun onAnimationRepeat(animation: Animation) {}
}
