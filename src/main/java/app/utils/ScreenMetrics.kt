package app.utils

import android.content.res.Resources

/** The screen's system measures that layouts size themselves by. */
object ScreenMetrics {
    /** The status bar's height in pixels, as the system declares it (0 where it declares none). */
    val statusBarHeight: Float
        get() {
            val resources = Resources.getSystem()
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) resources.getDimension(id) else 0f
        }
}
