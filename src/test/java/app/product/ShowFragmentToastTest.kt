package app.product

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The build's chain end to end: an AppCompat activity comes up on the app's linked theme, hosts a
 * fragment, and the app's toast helper shows its text only while the fragment is added.
 */
@RunWith(RobolectricTestRunner::class)
class ShowFragmentToastTest {
    @Test
    fun toastShowsOnlyWhileTheFragmentIsAdded() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()

        ShowFragmentToast(fragment)("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        ShowFragmentToast(fragment)("Removed")
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
