package app.language

import android.os.SystemClock
import android.view.View

/**
 * A click listener that hands a click on to [action] only when at least [intervalMs] have passed
 * since the last click it handed on, so a double tap opens a screen once.
 */
class DebouncedClickListener(
    private val intervalMs: Long,
    private val action: (View) -> Unit,
) : View.OnClickListener {

    private var lastClickTime: Long? = null

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < intervalMs) return
        lastClickTime = now
        action(v)
    }
}
