package com.obvomex.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.obtanix.android.R
import app.titlebar.TitleBarListener

/** The settings list in plain views: its menu button, the terms row and the chat row tell [listener]. */
class AMSSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    @JvmField
    var listener: TitleBarListener? = null

    val menuButton = ImageButton(context).apply { setImageResource(R.drawable.ams_ic_menu) }
    val termsRow = TextView(context)
    val chatRow = TextView(context)

    init {
        orientation = VERTICAL
        addView(menuButton)
        addView(termsRow)
        addView(chatRow)
        menuButton.setOnClickListener { listener?.onMenuClick() }
        termsRow.setOnClickListener { listener?.onSearchClick() }
        chatRow.setOnClickListener { listener?.onHomeClick() }
    }
}
