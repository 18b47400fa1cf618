package app.product

import android.content.ComponentName
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.SplashViewModel
import com.google.gson.Gson
import com.obvomex.baselibrary.login.AMSLoginComposeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The login screen's e-mail sign-in against the stand-in backend: the address is verified, the
 * password form follows, and the sign-in saves the session and opens HomeActivity.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest : StandInServerTest() {
    @Test
    fun emailSignInVerifiesTheAddressThenSavesTheSessionAndOpensHome() {
        saveStandInDefaultData(server, app)

        // Registers FragmentActivity with Robolectric's package manager so that buildActivity can
        // start it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, FragmentActivity::class.java))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val login = LoginFragment()
        // commitNow attaches the fragment at once, so requireView on the next line already has a
        // view.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, login).commitNow()
        val form = login.requireView().findViewById<AMSLoginComposeView>(R.id.ams_login_view)
        assertEquals(app.getString(R.string.guest), form.guestButton.text.toString())

        form.emailField.setText("alice@example.com")
        form.continueButton.performClick()
        // The password field shows only after the address check answers; takeIf gives null until
        // then, so the wait keeps going.
        waitFor { form.passwordField.takeIf { it.visibility == View.VISIBLE } }
        form.passwordField.setText("secret123")
        form.continueButton.performClick()

        // Stays null until the sign-in call ends and starts the next activity.
        val next = waitFor { shadowOf(host).nextStartedActivity }
        assertEquals("app.obtanix.android.ui.activities.HomeActivity", next.component!!.className)
        val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        assertTrue(prefs.getBoolean("isLoggedIn", false))
        // The saved login data is the JSON of the sign-in response, so it carries the token.
        assertTrue(prefs.getString("login_data", "")!!.contains("access_token"))
    }

    /** Runs the main looper until [value] gives a result; the calls run on the IO dispatcher. */
}
