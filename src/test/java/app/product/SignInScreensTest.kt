package app.product

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.repository.LoginRepository
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.LoginViewModel
import app.viewmodel.SplashViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.gson.Gson
import com.obvomex.baselibrary.login.AMSLoginComposeView
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The sign-in screens as the app opens them, against the stand-in backend: the login form's
 * errors, registration of a new address, Google's sign-in result and the forgotten-password screen.
 * (The known address's e-mail sign-in is LoginScreenTest's.)
 */
@RunWith(RobolectricTestRunner::class)
class SignInScreensTest : StandInServerTest() {
    /**
     * This is the same preference store the screens write isLoggedIn, user_profile_data and
     * login_data to, so the tests read the session from it.
     */
    private val prefs = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)

    @Test
    fun wrongPasswordShowsTheServersMessageAndKeepsTheUserSignedOut() {
        val form = loginForm(openLogin())
        form.emailField.setText("alice@example.com")
        form.continueButton.performClick()
        // The password field only becomes visible once the address check has answered; takeIf
        // yields null until then, which keeps waitFor looping.
        waitFor { form.passwordField.takeIf { it.visibility == View.VISIBLE } }
        form.passwordField.setText("wrong")
        form.continueButton.performClick()

        assertEquals("The username or password you entered is incorrect.", waitFor { ShadowToast.getTextOfLatestToast() })
        // A missing key reads as false, so this passes whether the key was never written or was
        // written as false.
        assertFalse(prefs.getBoolean("isLoggedIn", false))
    }

    @Test
    fun emptyEmailShowsTheAppsErrorAndSendsNothing() {
        val login = openLogin()
        val form = loginForm(login)
        form.continueButton.performClick()
        // This is the class's own idle, not the package-level one.
        idle()

        assertEquals(app.getString(R.string._email_empty), form.errorText.text.toString())
        assertEquals(View.VISIBLE, form.errorText.visibility)
        // A null value shows that the empty address never reached the verification call, since its
        // LiveData was never set.
        assertNull((login as LoginFragment).getViewModel().verifyUserResult.value)
    }

    @Test
    fun unknownAddressRegistersAUserWhoseProfileLoadsAndWhoCanSignInAgain() {
        val form = loginForm(openLogin())
        form.emailField.setText("dora@example.com")
        form.continueButton.performClick()
        // The form must both switch to registration and show the password field before the
        // password is typed, or the second tap would go to the wrong step.
        waitFor { form.takeIf { it.showRegistration && it.passwordField.visibility == View.VISIBLE } }
        form.passwordField.setText("newpass1")
        form.continueButton.performClick()

        val profile = waitFor { prefs.getString("user_profile_data", null) }
        assertTrue(profile.contains("dora@example.com"))
        assertTrue(prefs.getBoolean("isLoggedIn", false))
        val again = LoginViewModel(LoginRepository(ServiceLocator.getService(server.baseUrl()), app), app)
        again.login(server.baseUrl() + "/wp-json/ams/v1/login", hashMapOf(
            "username" to "dora@example.com", "password" to "newpass1", "login_type" to "0",
            "social_access_token" to "", "social_id" to "",
        ))
        // The map matches the one signInToStandIn sends: login_type "0" with empty social fields.
        assertTrue(waitFor { again.loginResult.value } is Resource.Success)
    }

    @Test
    fun knownAddressGoesToThePasswordStepWithoutRegistration() {
        val form = loginForm(openLogin())
        form.emailField.setText("bob@example.com")
        form.continueButton.performClick()
        waitFor { form.passwordField.takeIf { it.visibility == View.VISIBLE } }
        // For a known address the form stays out of registration and offers the forgotten-password
        // link instead.
        assertFalse(form.showRegistration)
        assertEquals(View.VISIBLE, form.forgotPasswordLink.visibility)
    }

    @Test
    fun googleSignInResultSignsInWithItsIdTokenAsASocialLogin() {
        val login = openLogin()
        val account = GoogleSignInAccount.zab(
            """{"id":"g-7","tokenId":"google-id-token","email":"carol@example.com","expirationTime":"4102444800",""" +
                """"grantedScopes":[],"obfuscatedIdentifier":"g-7"}"""
        )!!
        // The screen reads the account and status from these two extras of the result intent.
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        @Suppress("DEPRECATION")
        login.onActivityResult(102, Activity.RESULT_OK, result)

        val profile = waitFor { prefs.getString("user_profile_data", null) }
        assertTrue(profile.contains("carol@example.com"))
        // The saved login data must carry an access token, so the Google result completed a full
        // sign-in rather than only filling the profile.
        assertTrue(prefs.getString("login_data", "")!!.contains("access_token"))
    }

    @Test
    fun forgotPasswordScreenAnswersForAKnownAddress() {
        val host = hostActivity()
        val screen = ForgotPasswordFragment()
        screen.arguments = android.os.Bundle().apply { putString("email", "bob@example.com") }
        // commitNow creates the screen's view before sendResetLink is called.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        screen.sendResetLink("bob@example.com")

        assertEquals("A password reset link was sent to bob@example.com.", waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun forgotPasswordAnswerArrivingWhileTheAppIsInTheBackgroundShowsOnReturn() {
        saveStandInDefaultData(server, app)
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, FragmentActivity::class.java))
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val screen = ForgotPasswordFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        screen.sendResetLink("bob@example.com")
        // The screen is paused and stopped while the request is still running, so the answer has
        // to come in while the screen is in the background.
        controller.pause().stop()
        // The answer comes in while the screen is stopped.
        waitFor { screen.getViewModel().viewModelScope.coroutineContext.job.children.none().takeIf { it } }
        controller.start().resume()

        assertEquals("A password reset link was sent to bob@example.com.", waitFor { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun backFromTheForgotPasswordScreenReturnsToTheLogin() {
        val login = openLogin()
        val host = login.requireActivity()
        // Stacked over the login as the start's host stacks a screen (BaseFragment.showFragment).
        val screen = ForgotPasswordFragment()
        screen.arguments = android.os.Bundle().apply { putString("email", "bob@example.com") }
        // A transaction added to the back stack cannot use commitNow, so it is committed normally
        // and run by idle().
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).addToBackStack(null).commit()
        idle()

        host.onBackPressedDispatcher.onBackPressed()
        idle()

        assertFalse(screen.isAdded)
        // Back pops only the stacked screen; the login stays added and the host does not finish.
        assertTrue(login.isAdded && !host.isFinishing)
    }

    /** The login screen in a plain activity, with the default data the splash saves. */
    private fun openLogin(): Fragment {
        val login = LoginFragment()
        hostActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, login).commitNow()
        return login
    }

    private fun loginForm(login: Fragment) = login.requireView().findViewById<AMSLoginComposeView>(R.id.ams_login_view)

    private fun hostActivity(): FragmentActivity {
        // The login screen reads the saved default data when it is created, so the data is saved
        // before the host exists.
        saveStandInDefaultData(server, app)
        // The plain FragmentActivity is registered with the shadow package manager, if it is not
        // there already, so Robolectric can build it as a host.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, FragmentActivity::class.java))
        return Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    /**
     * Unlike the package-level idle, which moves the clock 100 ms, this only runs what is already
     * due on the main looper. It does so twenty times with 10 ms real sleeps between rounds, which
     * gives background work real time to post back.
     */
    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /** Runs the main looper until [value] gives a result; the calls run on the IO dispatcher. */
}
