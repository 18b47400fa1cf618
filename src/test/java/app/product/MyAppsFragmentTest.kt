package app.product

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.config.ApiConfig
import app.model.AppItem
import app.myapps.MyAppsCallback
import app.obtanix.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The builder's "my apps" screen: picking an app stores its client id and secret and starts the
 * app again (MainActivity) on them. Runs once MyAppsFragment is in the build (with BaseFragment).
 */
@RunWith(RobolectricTestRunner::class)
class MyAppsFragmentTest {
    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    @Test
    fun pickingAnAppSavesItsCredentialsAndRestartsOnThem() {
        val fragmentClass = try { Class.forName("app.product.MyAppsFragment") } catch (e: ClassNotFoundException) { null }
        assumeTrue("MyAppsFragment is not in the build yet", fragmentClass != null)
        ApiConfig.cmsBaseUrl = server.baseUrl()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = fragmentClass!!.getDeclaredConstructor().newInstance() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        (screen as MyAppsCallback).onAmsItemClick(AppItem().apply {
            clientId = "ck_standin"
            clientSecret = "cs_standin"
            appId = "1"
        })

        val prefs = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        assertEquals("ck_standin", prefs.getString("client_id", ""))
        assertEquals("cs_standin", prefs.getString("client_secret", ""))
        val next = shadowOf(host).nextStartedActivity
        assertEquals("app.obtanix.android.ui.activities.MainActivity", next.component!!.className)
    }
}
