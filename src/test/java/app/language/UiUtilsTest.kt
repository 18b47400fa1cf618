/*
 * Checks the debounce window on a plain view under Robolectric, where idling the main looper for a
 * duration moves the clock forward.
 */
package app.language

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The lists open an item through UiUtils' debounced click: a second tap within a second is dropped. */
@RunWith(RobolectricTestRunner::class)
class UiUtilsTest {

    @Test
    fun debouncedClickDropsATapWithinASecondOfTheLastOne() {
        val view = View(RuntimeEnvironment.getApplication())
        var opened = 0
        view.setDebouncedClickListener { opened++ }
        view.performClick()
        view.performClick()
        assertEquals(1, opened)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        view.performClick()
        assertEquals(1, opened)
        // The window runs from the accepted tap: at 999 ms a tap is dropped. The dropped tap does
        // not restart the window, since one more millisecond lets the next tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        view.performClick()
        assertEquals(2, opened)
    }
}
