package com.obvomex.chatlibrary

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the chat screen's conversation; its screen only places it in the layout. */
class AMSChatViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
