/*
 * Builds a fixed row in code: two 48dp icon buttons, back then close, then a text action that
 * fills the remaining width through zero width and weight 1 and draws its text at the end. A tap
 * goes to the listener if one is set and is otherwise ignored.
 */
package com.obvomex.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.obtanix.android.R

/**
 * The bar over a web page: back and close buttons and an action ("Open"), each reported to
 * [listener].
 */
class AMSWebViewTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    var listener: WebViewListener? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        val density = resources.displayMetrics.density
        // Converts dp to pixels: at density 2, 48dp becomes 96 px and the 12dp padding becomes 24
        // px, with toInt truncating any fraction.
        val size = (48 * density).toInt()
        val pad = (12 * density).toInt()
        for ((button, icon) in listOf(AMSTitleBar.LeftButton.BACK to R.drawable.ams_ic_back, AMSTitleBar.LeftButton.CLOSE to R.drawable.ic_cross)) {
            addView(ImageView(context).apply {
                setPadding(pad, pad, pad, pad)
                setImageResource(icon)
                contentDescription = button.name.lowercase()
                // AMSTitleBar's LeftButton values let the listener tell the two icons apart.
                setOnClickListener { listener?.onLeftButtonClick(button) }
            }, LayoutParams(size, size))
        }
        addView(TextView(context).apply {
            setText(R.string.ams_open)
            setTextColor(Color.rgb(21, 101, 192))
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setPadding(pad, 0, pad, 0)
            setOnClickListener { listener?.onActionClick() }
        }, LayoutParams(0, size, 1f))
    }
}
