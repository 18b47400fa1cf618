package ui.appearance

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * The appearance screen's title-bar listener: hands the left button's taps to [onLeftButton];
 * the screen has no right buttons.
 */
class TitleBarListener(private val onLeftButton: (AMSTitleBar.LeftButton) -> Unit) :
    com.obvomex.baselibrary.titlebar.TitleBarListener {
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) = onLeftButton(button)
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) = Unit
}
