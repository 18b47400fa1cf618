package com.obvomex.baselibrary.changePassword

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the change-password form; its screen only places it in the layout. */
class AMSChangePasswordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
