package listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Keeps an edge-to-edge screen's content clear of the system bars: the view is padded by their
 * insets at the sides and the bottom, and by [top] at the top (the screen draws under the status
 * bar itself).
 */
class AnimationDecorFitsListener(private val top: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(left = bars.left, top = top, right = bars.right, bottom = bars.bottom)
        return insets
    }
}
