package com.obvomex.baselibrary.bottombar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.language.ThemeColors

/**
 * The home screen's bottom navigation strip: a horizontal row under the fragment host that holds
 * the navigation entries the home screen puts in it. A tapped entry is marked selected and
 * reported to [onTabSelected].
 */
class AMSBottomBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var onTabSelected: ((Int) -> Unit)? = null

    var selectedPosition = -1
        private set

    init {
        orientation = HORIZONTAL
        setBackgroundColor(ThemeColors.pickByTheme(ThemeColors.grey30, ThemeColors.white).toArgb())
    }

    /** One entry a title; the first entry is selected. */
    fun setMenuItems(titles: List<String>) {
        removeAllViews()
        val pad = (12 * resources.displayMetrics.density).toInt()
        titles.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setPadding(0, pad, 0, pad)
                setOnClickListener { selectPosition(index); onTabSelected?.invoke(index) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        selectedPosition = -1
        if (titles.isNotEmpty()) selectPosition(0)
    }

    /** Marks the entry at [position] selected without reporting it. */
    fun selectPosition(position: Int) {
        if (position !in 0 until childCount) return
        selectedPosition = position
        for (i in 0 until childCount) {
            (getChildAt(i) as TextView).setTextColor(if (i == position) Color.rgb(21, 101, 192) else ThemeColors.pickByTheme(ThemeColors.grey176, androidx.compose.ui.graphics.Color(97, 97, 97)).toArgb())
        }
    }
}
