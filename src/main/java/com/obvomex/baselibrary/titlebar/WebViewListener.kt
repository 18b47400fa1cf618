package com.obvomex.baselibrary.titlebar

/**
 * Receives the taps of an [AMSWebViewTitleBar]: its back and close buttons and its action.
 */
interface WebViewListener {
    fun onLeftButtonClick(button: AMSTitleBar.LeftButton)
    fun onActionClick()
}
