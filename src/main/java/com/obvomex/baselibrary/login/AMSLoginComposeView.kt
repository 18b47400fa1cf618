/*
 * Runs a two-phase form: until isUserVerified is set, only the e-mail field shows and continue
 * asks the listener to verify it; afterwards the password appears and continue signs in, or
 * registers under showRegistration. The screen changes state or the flags and calls refresh, which
 * rewrites every text, visibility and colour; submit writes its own error into state first.
 */
package com.obvomex.baselibrary.login

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import form.LoginFormListener
import form.LoginFormState
import model.AppColor

/**
 * The sign-in form: an e-mail field that is verified first, then a password field to sign in, or
 * to register when the screen says the address is new; beside the password, a forgotten-password
 * link. Texts and colours come from [state];
 * [refresh] shows them again after the screen changes the state or the flags.
 */
class AMSLoginComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * The screen sets these and then calls refresh; nothing here watches them.
     */
    var state: LoginFormState? = null
    var isUserVerified = false
    var showRegistration = false
    var hasError = false
    private var listener: LoginFormListener? = null

    val emailField = EditText(context).apply { inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT }
    val passwordField = EditText(context).apply { inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT }
    val continueButton = Button(context)
    val errorText = TextView(context).apply { setTextColor(Color.RED) }
    val termsText = TextView(context)
    val guestButton = Button(context)
    val forgotPasswordLink = TextView(context)
    private val form = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        listOf(emailField, passwordField, errorText, continueButton, forgotPasswordLink, termsText, guestButton).forEach { form.addView(it) }
        addView(form, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        continueButton.setOnClickListener { submit() }
        termsText.setOnClickListener { listener?.openTermsConditions() }
        guestButton.setOnClickListener { listener?.openHome() }
        // Passes the typed address, trimmed, even when it is empty or not yet checked.
        forgotPasswordLink.setOnClickListener { listener?.onForgotPassword(emailField.text.toString().trim()) }
        refresh()
    }

    fun setListener(listener: LoginFormListener?) {
        this.listener = listener
    }

    /** Shows [state] and the verification, registration and error flags. */
    fun refresh() {
        val s = state ?: LoginFormState()
        emailField.hint = s.emailLabel
        passwordField.hint = s.passwordHint
        passwordField.visibility = if (isUserVerified) View.VISIBLE else View.GONE
        continueButton.text = s.continueText
        forgotPasswordLink.text = s.forgotPasswordText
        // The link only shows in the sign-in phase: after verification and not when registering.
        forgotPasswordLink.visibility = if (isUserVerified && !showRegistration) View.VISIBLE else View.GONE
        termsText.text = s.byCreatingText + " " + s.termsText
        termsText.visibility = if (s.showTerms) View.VISIBLE else View.GONE
        guestButton.text = s.guestText
        guestButton.visibility = if (s.guestBrowsingAllowed) View.VISIBLE else View.GONE
        // When hasError is false, the text is cleared as well as hidden.
        errorText.text = if (hasError) s.message.orEmpty() else ""
        errorText.visibility = if (hasError) View.VISIBLE else View.GONE
        s.buttonTextColor.toColor()?.let { continueButton.setTextColor(it) }
        // Only the first colour of the button gradient is used, as a flat background.
        s.buttonColor?.colors?.firstOrNull().toColor()?.let { continueButton.setBackgroundColor(it) }
        s.primaryTextColor.toColor()?.let { emailField.setTextColor(it); passwordField.setTextColor(it) }
        s.secondaryTextColor.toColor()?.let { termsText.setTextColor(it) }
        background = s.backgroundImage?.let { BitmapDrawable(resources, it) }
        // Any verticalPosition other than TOP or CENTER puts the form at the bottom; the next line
        // copies the gravity onto the form's frame layout params.
        form.gravity = when (s.verticalPosition.name) {
            "TOP" -> Gravity.TOP
            "CENTER" -> Gravity.CENTER
            else -> Gravity.BOTTOM
        }
        (form.layoutParams as? LayoutParams)?.let { it.gravity = form.gravity; form.layoutParams = it }
    }

    /** The continue button: checks the e-mail, then verifies it, signs in or registers. */
    private fun submit() {
        val s = state ?: LoginFormState()
        val email = emailField.text.toString().trim()
        val password = passwordField.text.toString()
        hasError = false
        // Checks run in order and the first hit wins: a blank field gives emailEmptyError, "ab@"
        // gives validEmailError, and a good address with an empty password gives
        // emptyPasswordError only while signing in.
        val error = when {
            email.isEmpty() -> s.emailEmptyError
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> s.validEmailError
            isUserVerified && !showRegistration && password.isEmpty() -> s.emptyPasswordError
            else -> null
        }
        if (error != null) {
            // The message goes into the state and the state is stored back, so the refresh below
            // shows it even when state was null.
            s.message = error
            state = s
            hasError = true
            refresh()
            return
        }
        refresh()
        // Verification comes first; a verified address then registers or logs in depending on
        // showRegistration.
        when {
            !isUserVerified -> listener?.onVerifyUser(email)
            showRegistration -> listener?.onRegister(email, password)
            else -> listener?.onLogin(email, password)
        }
    }

    /**
     * A missing colour, or a code that Color.parseColor rejects, gives null, and the callers then
     * leave that colour unchanged.
     */
    private fun AppColor?.toColor(): Int? {
        val code = this?.colorCode ?: return null
        return runCatching { Color.parseColor(code) }.getOrNull()
    }
}
