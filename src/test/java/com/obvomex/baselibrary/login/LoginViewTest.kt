package com.obvomex.baselibrary.login

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.databinding.LoginBinding
import app.obtanix.android.R
import form.LoginFormListener
import form.LoginFormState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The login screen's layout inflates into LoginBinding as the login fragment binds it, and its form
 * hands the typed e-mail to be verified, then the e-mail and password to sign in, to its listener;
 * a malformed address stops at the form with the screen's error text.
 */
@RunWith(RobolectricTestRunner::class)
class LoginViewTest {

    @Test
    fun loginFormHandsTheTypedEmailThenThePasswordToItsListener() {
        val root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_login, null)
        val binding = LoginBinding(root as FrameLayout, root.findViewById(R.id.ams_login_view), root.findViewById(R.id.progress_bar))
        assertEquals(View.GONE, binding.progressBar.visibility)
        val view = binding.loginView
        val calls = ArrayList<String>()
        view.state = LoginFormState().apply { validEmailError = "Enter a valid e-mail" }
        view.setListener(Calls(calls))

        view.emailField.setText("ann")
        view.continueButton.performClick()
        assertTrue(calls.isEmpty())
        assertEquals("Enter a valid e-mail", view.errorText.text.toString())

        view.emailField.setText(" ann@shop.test ")
        view.continueButton.performClick()
        assertEquals(View.GONE, view.passwordField.visibility)
        view.isUserVerified = true
        view.refresh()
        assertEquals(View.VISIBLE, view.passwordField.visibility)
        view.passwordField.setText("s3cret")
        view.continueButton.performClick()
        assertEquals(listOf("verify ann@shop.test", "login ann@shop.test s3cret"), calls)
    }

    private class Calls(val calls: MutableList<String>) : LoginFormListener {
        override fun onLogin(email: String, password: String) { calls += "login $email $password" }
        override fun onRegister(email: String, password: String) { calls += "register $email $password" }
        override fun onSendRegister(email: String) { calls += "send $email" }
        override fun onVerifyUser(email: String) { calls += "verify $email" }
        override fun openHome() { calls += "home" }
        override fun openTermsConditions() { calls += "terms" }
        override fun onLoginDismissed() { calls += "dismissed" }
    }
}
