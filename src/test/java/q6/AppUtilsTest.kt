package q6

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order dates as the order list formats them (AppUtils.formatDate). */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    @Test
    fun aDateItCannotReadGivesNothingInsteadOfRetryingForever() {
        assertEquals("17 Dec 2026", AppUtils.formatDate("2026-12-17T00:16:00", "d MMM yyyy"))
        assertEquals("", AppUtils.formatDate("17/12/2026", "d MMMM yyyy"))
    }
}
