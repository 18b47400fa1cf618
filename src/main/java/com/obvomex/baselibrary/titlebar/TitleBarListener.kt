package com.obvomex.baselibrary.titlebar

/**
 * Receives the taps of an [AMSTitleBar]: its left and right buttons and, while the bar shows its
 * search field, the typed text, a tap on the field and its close button.
 */
interface TitleBarListener {
    fun onLeftButtonClick(button: AMSTitleBar.LeftButton)
    fun onRightButtonClick(button: AMSTitleBar.RightButton)
    fun onSearchTextChanged(text: String) {}
    fun onSearchClick() {}
    fun onSearchClose() {}
    /** A title-bar action other than its buttons (e.g. the offline sign) was tapped. */
    fun onTitleBarAction(action: AMSTitleBar.TitleBarAction) {}
}
