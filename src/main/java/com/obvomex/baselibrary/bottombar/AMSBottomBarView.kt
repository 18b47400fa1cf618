package com.obvomex.baselibrary.bottombar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The home screen's bottom navigation strip: a horizontal row under the fragment host that holds
 * the navigation entries the home screen puts in it.
 */
class AMSBottomBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = HORIZONTAL
    }
}
