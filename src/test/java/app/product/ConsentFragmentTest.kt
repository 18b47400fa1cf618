package app.product

import android.app.Application
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The consent screen: accepting saves "consentData", which the start reads to skip the screen, and
 * opens the home screen. Runs once ConsentFragment is in the build (it comes with the start chain).
 */
@RunWith(RobolectricTestRunner::class)
class ConsentFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun acceptingSavesConsentAndOpensHome() {
        val fragmentClass = try { Class.forName("app.product.ConsentFragment") } catch (e: ClassNotFoundException) { null }
        assumeTrue("ConsentFragment is not in the build yet", fragmentClass != null)
        val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        assertFalse(prefs.getBoolean("consentData", false))

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val consent = fragmentClass!!.getDeclaredConstructor().newInstance() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, consent).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val accept = consent.requireView().findViewById<Button>(android.R.id.button1)
        accept.performClick()

        assertTrue(prefs.getBoolean("consentData", false))
        val next = shadowOf(host).nextStartedActivity
        assertEquals("app.obtanix.android.ui.activities.HomeActivity", next.component!!.className)
        assertTrue(host.isFinishing)
    }
}
