package app.languageview

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/** The language view's title bar (left button, heading), the language in use and who listens. */
class AMSTitleBarData {
    var listener: AMSLanguageListener? = null
    var leftButton: AMSTitleBar.LeftButton? = null
    var heading: String = ""
    var language: String = ""
}
