package com.obvomex.baselibrary.consentview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.obtanix.android.R

/**
 * Holds the consent screen's content: the consent message and the button that accepts it. The
 * screen places it in the layout and hears the acceptance through [setOnAcceptListener].
 */
class AMSConsentComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val acceptButton: Button = Button(context).apply {
        id = android.R.id.button1
        setText(R.string.consent_accept)
    }

    init {
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        column.addView(TextView(context).apply {
            setText(R.string.consent_message)
            gravity = Gravity.CENTER
        })
        column.addView(acceptButton)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnAcceptListener(listener: () -> Unit) {
        acceptButton.setOnClickListener { listener() }
    }
}
