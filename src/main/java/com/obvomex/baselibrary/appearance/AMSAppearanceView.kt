package com.obvomex.baselibrary.appearance

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The appearance screen's frame: a title bar, the screen's content in [amsComposeView] and the
 * version line; the colours are the ones the content is drawn in.
 */
class AMSAppearanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val amsTitleBar = AMSTitleBar(context)
    val amsComposeView = ComposeView(context)
    val tvVersion = TextView(context)
    var backgroundColor: Color = Color.White
    var borderColor: Color = Color.LightGray
    var primaryTextColor: Color = Color.Black
    var cardColor: Color = Color.White
    var versionTextColor: Color = Color.Gray

    init {
        orientation = VERTICAL
        addView(amsTitleBar)
        addView(amsComposeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(tvVersion)
    }
}
