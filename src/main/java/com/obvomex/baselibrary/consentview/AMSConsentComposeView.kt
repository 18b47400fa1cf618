package com.obvomex.baselibrary.consentview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the consent screen's content; its screen only places it in the layout. */
class AMSConsentComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
