package com.obvomex.baselibrary.button

/**
 * What an [AMSButtonComposeView] shows: its label.
 */
class ButtonState {
    var text: String? = null
}
