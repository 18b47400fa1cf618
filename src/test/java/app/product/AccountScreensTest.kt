/*
 * Tests the change-password screen for a signed-in customer against the server that
 * StandInServerTest runs. Each test signs in through LoginViewModel, stores the session the way
 * the login screen does, then adds ChangePasswordFragment to a bare FragmentActivity and fills its
 * form. A fresh login afterwards shows which password the server now accepts. setUp must run
 * before any test, because it saves the default data and builds the host activity that open()
 * uses.
 */
package app.product

import android.content.ComponentName
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.repository.LoginRepository
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.LoginViewModel
import app.viewmodel.SplashViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The account screens of a signed-in customer as the account menu opens them, against the
 * stand-in backend: change password (account deletion goes through the menu: AccountMenuTest).
 */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest : StandInServerTest() {
    private val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        saveStandInDefaultData(server, app)
        // Robolectric can build only activities it can resolve, so the plain FragmentActivity host
        // is registered first.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, FragmentActivity::class.java))
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun passwordChangeWithTheRightCurrentPasswordIsSaved() {
        signIn("alice@example.com", "secret123")
        val form = open(ChangePasswordFragment()).getBinding().changePasswordView
        form.currentPasswordField.setText("secret123")
        form.newPasswordField.setText("fresh456")
        form.confirmPasswordField.setText("fresh456")
        form.saveButton.performClick()

        assertEquals(app.getString(R.string.password_change_success_message), waitFor { ShadowToast.getTextOfLatestToast() })
        // A fresh login with the new password succeeds only if the server stored it.
        assertTrue(login("alice@example.com", "fresh456") is Resource.Success)
    }

    @Test
    fun passwordChangeTheAppsCheckRefusesIsNotSent() {
        signIn("alice@example.com", "secret123")
        val screen = open(ChangePasswordFragment())
        val form = screen.getBinding().changePasswordView
        form.currentPasswordField.setText("secret123")
        form.newPasswordField.setText("fresh456")
        form.confirmPasswordField.setText("fresh457")
        form.saveButton.performClick()
        // There is no value to wait for here, so the looper is idled about 200 ms (20 × 10 ms) to
        // let any request finish before the asserts.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertEquals(app.getString(R.string.password_mismatch), form.errorText.text.toString())
        // A null result means the view model never received an answer for this form.
        assertNull(screen.getViewModel().changePasswordResult.value)
        // The old password still logs in, so the server's password is unchanged.
        assertTrue(login("alice@example.com", "secret123") is Resource.Success)
    }

    /** Signs in through the login call and keeps the session as the login screen does. */
    private fun signIn(email: String, password: String) {
        // The cast fails the test if the login returns anything but Success.
        val session = (login(email, password) as Resource.Success).data
        prefs.edit().putBoolean("isLoggedIn", true).apply()
        ApiData.saveLoginData(app, Gson().toJson(session))
    }

    private fun login(email: String, password: String): Resource<*> {
        // Each call builds its own view model, so loginResult holds only this login's answer.
        val viewModel = LoginViewModel(LoginRepository(ServiceLocator.getService(server.baseUrl()), app), app)
        viewModel.login(server.baseUrl() + "/wp-json/ams/v1/login", hashMapOf(
            "username" to email, "password" to password, "login_type" to "0", "social_access_token" to "", "social_id" to "",
        ))
        return waitFor { viewModel.loginResult.value }
    }

    private fun <F : Fragment> open(screen: F): F {
        // commitNow attaches the fragment synchronously, so its binding can be used as soon as
        // open returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return screen
    }

    /** Runs the main looper until [value] gives a result; the calls run on the IO dispatcher. */
}
