/*
 * Stacks a back button, an e-mail field inside its TextInputLayout and a send button, and routes
 * their taps to forgotPasswordListener; with no listener set, taps do nothing.
 */
package com.obvomex.baselibrary.forgotPassword

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.widget.Button
import android.widget.LinearLayout
import app.forgotpassword.ForgotPasswordListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The forgot-password form in plain views: back, the e-mail field and send. Only an address that
 * matches the e-mail pattern reaches [forgotPasswordListener].
 */
class AMSForgotPasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Read at tap time, so it can be set or swapped after construction.
     */
    @JvmField
    var forgotPasswordListener: ForgotPasswordListener? = null

    @JvmField
    val tilEmail = TextInputLayout(context)

    @JvmField
    val etEmail = TextInputEditText(context)

    val backButton = Button(context).apply { text = "<" }
    val sendButton = Button(context)

    init {
        orientation = VERTICAL
        tilEmail.addView(etEmail)
        addView(backButton)
        addView(tilEmail)
        addView(sendButton)
        backButton.setOnClickListener { forgotPasswordListener?.goBack() }
        sendButton.setOnClickListener {
            // Each tap clears the field's earlier error first; an empty or non-matching address
            // then ends the tap with no call and no error shown.
            tilEmail.error = null
            val email = etEmail.text.toString()
            if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                forgotPasswordListener?.sendResetLink(email)
            }
        }
    }
}
