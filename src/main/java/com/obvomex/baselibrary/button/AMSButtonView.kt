package com.obvomex.baselibrary.button

import android.content.Context
import android.util.AttributeSet
import app.obtanix.android.R

/**
 * The older action button of the payment and shipping method screens, which set no label on it:
 * it shows the word "Continue".
 */
class AMSButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AMSButtonComposeView(context, attrs) {

    init {
        setButtonState(ButtonState().apply { text = context.getString(R.string.continue_) })
    }
}
