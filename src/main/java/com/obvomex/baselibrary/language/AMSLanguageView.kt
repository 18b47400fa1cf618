package com.obvomex.baselibrary.language

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The language screen's frame: a title bar over the language list in [amsComposeView], drawn in these colours. */
class AMSLanguageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val amsTitleBar = AMSTitleBar(context)
    val amsComposeView = ComposeView(context)
    var primaryTextColor: Color = Color.Black
    var secondaryTextColor: Color = Color.Gray
    var surfaceColor: Color = Color.White

    init {
        orientation = VERTICAL
        addView(amsTitleBar)
        addView(amsComposeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
