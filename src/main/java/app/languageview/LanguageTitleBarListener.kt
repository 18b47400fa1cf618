package app.languageview

import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener

/** Hands the language view's title-bar taps and search text to the listener of [data]. */
class LanguageTitleBarListener(private val data: AMSTitleBarData) : TitleBarListener {
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        data.listener?.onLeftButtonClicked(button)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) = Unit

    override fun onSearchTextChanged(text: String) {
        data.listener?.onTextChanged(text)
    }
}
