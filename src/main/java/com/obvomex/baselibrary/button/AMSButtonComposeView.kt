package com.obvomex.baselibrary.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.obtanix.android.R

/**
 * The screens' full-width action button: a filled, rounded bar with a centred label taken from
 * its [ButtonState]. Taps reach the listener set on the view itself; a disabled button turns grey.
 */
open class AMSButtonComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val label = TextView(context)
    private val shape = GradientDrawable()

    init {
        val density = resources.displayMetrics.density
        shape.cornerRadius = 8 * density
        background = shape
        minimumHeight = (48 * density).toInt()
        isClickable = true
        label.setTextColor(Color.WHITE)
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        label.gravity = Gravity.CENTER
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        paintState()
    }

    fun setButtonState(state: ButtonState) {
        label.text = state.text.orEmpty()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        paintState()
    }

    private fun paintState() {
        shape.setColor(ContextCompat.getColor(context, if (isEnabled) R.color.butBlue else R.color.grey_1))
    }
}
