package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinner that [AMSPostListView] shows while its first page of posts comes in; dismissed once
 * the list shows (a pull-to-refresh has its own spinner).
 */
class LoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    fun dismiss() {
        visibility = GONE
    }
}
