/*
 * Callbacks an implementer receives for title bar button clicks, plus hooks for reset, left-button
 * style and search visibility.
 */
package app.titlebar

import com.obvomex.baselibrary.titlebar.AMSTitleBar

interface TitleBarListener {
    fun onSearchClick()
    fun onTitleBarReset()
    fun setTitleBarStyle(style: AMSTitleBar.LeftButton)
    fun onBackClick()
    fun onProfileClick()
    fun onMenuClick()
    fun onHomeClick()
    fun onCartClick()
    fun setSearchVisible(visible: Boolean)
}
