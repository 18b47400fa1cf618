/*
 * Runs the real launch path against a local StubServer whose store JSON has the consent form
 * feature switched on. It then checks three things: the consent fragment appears, its positive
 * button stores the consentData flag, and it starts HomeActivity while the launching activity
 * finishes. The server is built per test instance from the bundled store.json. tearDown stops it
 * and resets the static flags the launch leaves set, so later tests in the same JVM start clean.
 */
package app.product

import android.app.Application
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.obtanix.android.ui.activities.MainActivity
import app.obtanix.stubserver.StubServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The consent screen: when the default data turns the consent form on, the start shows it in
 * place of home; accepting saves "consentData", which the start reads to skip the screen, and
 * opens the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentFragmentTest {
    /**
     * Port 0 lets the server pick a free port; baseUrl() later hands that address to the app
     * through the launch intent.
     */
    private val server = StubServer.start(0, storeAskingForConsent())
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        server.stop()
        // The credential extras on the launch intent set this static flag; left true, a later test
        // in the same process would start as if launched with credentials.
        AppConfig.launchedWithCredentials = false
        // Reset for the same reason, so static state left by this launch does not carry into the
        // next test.
        q6.AppUtils.loaded = false
    }

    @Test
    fun startShowsConsentWhenDefaultDataAsksAndAcceptingOpensHome() {
        val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        // Precondition: the flag must read false before launch, or the start would skip the
        // consent screen and the test would prove nothing.
        assertFalse(prefs.getBoolean("consentData", false))
        // The three extras point the app at this server; the non-null assertion fails fast if the
        // manifest declares no launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("AmsClientID", "ck_standin")
            .putExtra("AmsClientSecret", "cs_standin")
            .putExtra("AMSEnvironment", server.baseUrl())
        // setup() drives create, start and resume, so the start logic has begun once this returns;
        // the cast gives access to the support fragment manager.
        val host = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get() as FragmentActivity

        // The consent fragment is only added after the default data arrives over HTTP, so it is
        // polled for as the last fragment.
        val consent = waitFor { host.supportFragmentManager.fragments.lastOrNull() as? ConsentFragment }
        // button1 is the framework id of a positive button; clicking it is the accept action.
        consent.requireView().findViewById<Button>(android.R.id.button1).performClick()

        assertTrue(prefs.getBoolean("consentData", false))
        // nextStartedActivity takes the next intent the activity started; HomeActivity being that
        // intent while the host finishes shows that consent handed over to home.
        val next = shadowOf(host).nextStartedActivity
        assertEquals("app.obtanix.android.ui.activities.HomeActivity", next.component!!.className)
        assertTrue(host.isFinishing)
    }

    private fun storeAskingForConsent(): JsonObject {
        // Parses the bundled store.json and edits the tree in place before the server is started
        // with it.
        val data = StubServer::class.java.getResourceAsStream("/store.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
        val consent = data.getAsJsonObject("default_data").getAsJsonObject("theme")
            .getAsJsonObject("subscription_add_ons").getAsJsonObject("consent_form_feature")
        // getAsJsonObject throws if any level of this path is missing, so a changed store.json
        // fails at construction rather than mid-test.
        consent.addProperty("status", 1)
        consent.getAsJsonObject("data").addProperty("form_bool", 1)
        return data
    }

    /** Moves the main looper (with the real clock) until [value] gives a result. */
    private fun <T> waitFor(value: () -> T?): T {
        // Each round advances the shadow clock 50 ms, running delayed main-thread tasks, and
        // sleeps 50 ms of real time for network threads: 600 rounds give the 30 s in the message.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // repeat and let are inline, so this return leaves waitFor itself with the first
            // non-null value.
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not there in 30 s")
    }
}
