/*
 * Stand-in for the app maker's separate chat library (com.obvomex.chatlibrary), which no registry
 * serves: the chat view that the chat screen's layout places, as a plain view.
 */
package com.obvomex.chatlibrary

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The chat screen's conversation area; the app only places it in the layout. */
class AMSChatViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
