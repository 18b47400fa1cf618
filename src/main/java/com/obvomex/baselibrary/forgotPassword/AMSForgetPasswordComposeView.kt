package com.obvomex.baselibrary.forgotPassword

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.forgotpassword.ForgotPasswordListener

/**
 * Host of the forgot-password form: its screen sets the form into [composeView] and listens
 * through [setListener].
 */
class AMSForgetPasswordComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val composeView: ComposeView? = ComposeView(context).also { addView(it) }
    var listener: ForgotPasswordListener? = null
        private set

    fun setListener(listener: ForgotPasswordListener?) {
        this.listener = listener
    }
}
